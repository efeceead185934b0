package DTO.Results;

// Declared from the least to the most severe: a result is the most severe of its parts.
public enum ResultType {
    OK,
    WARNING,
    /**
     * Ranks above WARNING, so one skipped test outweighs any number of warnings.
     */
    SKIPPED,
    ERROR,
    EXCEPTION
}
