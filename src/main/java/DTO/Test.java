package DTO;

public class Test {
    public String Name;
    public TestType TestType;
    public String MockFile;
    // A test that names no Iterations runs once.
    public int Iterations = 1;
    /**
     * A test that keeps failing with 2 here ends with RetriesMade 2.
     */
    public int RetriesOnError;
    public boolean ContinueOnError;
}
