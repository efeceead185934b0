/*
 * Result of one test run: its type, browser, timing, error details and the checks the executed
 * object reported. updateResult makes Result the most severe check, or OK when there are none.
 * skippedTestResult fills only name, type and SKIPPED, leaving times and browser null.
 */
package DTO.Results;

import DTO.Test;
import DTO.TestType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TestResult {
    public String Name;
    public TestType TestType;
    public String Browser;
    public Date Start;
    public Date End;
    public long ElapsedTime;
    public ResultType Result;
    public String ErrorMsg;
    public String ErrorStack;
    public int RetriesMade;
    // What the executed object reported into the session file.
    public List<Check> Checks = new ArrayList<>();

    public static class Check {
        public ResultType Result;
        public String Message;
    }

    public void updateResult() {
        Result = Checks.stream().map(check -> check.Result).max(Comparator.naturalOrder()).orElse(ResultType.OK);
    }

    public static TestResult skippedTestResult(Test test) {
        TestResult result = new TestResult();
        result.Name = test.Name;
        result.TestType = test.TestType;
        result.Result = ResultType.SKIPPED;
        return result;
    }
}
