/*
 * Kind of test, copied into each TestResult's TestType.
 */
package DTO;

public enum TestType {
    Unit,
    Web
}
