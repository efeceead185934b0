/*
 * Result of one suite: settings copied from the Suite, timing, error details and one TestResult
 * per test run. skippedSuiteResult builds the record for a suite that never ran. updateResult
 * derives Result from the entries in Tests, so call it once they are all in.
 */
package DTO.Results;

import DTO.Suite;
import DTO.Test;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SuiteResult {
    public String Name;
    public boolean ContinueOnError;
    public int RetriesOnError;
    public String SetupObjectName;
    public String TeardownObjectName;
    public Date Start;
    public Date End;
    public ResultType Result;
    public String ErrorMsg;
    public String ErrorStack;
    public int RetriesMade;
    public List<TestResult> Tests = new ArrayList<>();

    public void updateResult() {
        // ResultType's declared order ranks severity, so OK, ERROR, SKIPPED gives ERROR; an empty
        // list gives OK.
        Result = Tests.stream().map(test -> test.Result).max(Comparator.naturalOrder()).orElse(ResultType.OK);
    }

    public static SuiteResult skippedSuiteResult(Suite suite) {
        SuiteResult result = new SuiteResult();
        result.Name = suite.Name;
        result.ContinueOnError = suite.ContinueOnError;
        result.RetriesOnError = suite.RetriesOnError;
        result.SetupObjectName = suite.SetUpObjectName;
        result.TeardownObjectName = suite.TearDownObjectName;
        result.Result = ResultType.SKIPPED;
        for (Test test: suite.Tests) {
            // There is one entry per iteration: Iterations 2 adds two, and 0 or less adds none.
            for(int i = 1; i <= test.Iterations; i++)
                result.Tests.add(TestResult.skippedTestResult(test));
        }
        return result;
    }
}
