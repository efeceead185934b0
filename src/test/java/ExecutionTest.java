/*
 * JUnit 4 tests that run Execution on data built in code, or the runner on an execution file, and
 * compare the lists of per-test ResultType values. They rely on the sample objects: passingtest
 * reports one OK check, failingtest one ERROR check, and an unknown name has no object at all.
 */
import DTO.ExecutionData;
import DTO.Results.ExecutionResult;
import DTO.Results.ResultType;
import DTO.Results.SuiteResult;
import DTO.Results.TestResult;
import DTO.Suite;
import DTO.Test;
import DTO.TestType;
import DTO.WebSettings;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static DTO.Results.ResultType.*;
import static DTO.TestType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ExecutionTest {

    /**
     * Tests built here keep the field defaults: one iteration, no retries, and ContinueOnError
     * false.
     */
    private static Test test(String name, TestType type) {
        Test test = new Test();
        test.Name = name;
        test.TestType = type;
        return test;
    }

    private static Suite suite(String name, Test... tests) {
        Suite suite = new Suite();
        suite.Name = name;
        suite.Tests.addAll(Arrays.asList(tests));
        return suite;
    }

    private static ExecutionData data(Suite... suites) {
        ExecutionData data = new ExecutionData();
        data.KBNamespace = "sample";
        data.TargetResultsFile = "target/test-results.xml";
        data.InternalResultsFile = "target/test-session.xml";
        data.Suites.addAll(Arrays.asList(suites));
        return data;
    }

    private static List<ResultType> results(List<TestResult> tests) {
        return tests.stream().map(test -> test.Result).collect(Collectors.toList());
    }

    @org.junit.Test
    public void runFromExecutionFileWritesTheResultsFile() throws Exception {
        // Deleting the file first makes the assertions read this run's output, not a file left by
        // an earlier run.
        Files.deleteIfExists(Path.of("target/results.xml"));
        GXtestRunner.main(new String[]{"stubs/execution.xml"});
        ExecutionResult result = (ExecutionResult)Utils.deserializeFromXMLFile("target/results.xml", ExecutionResult.class);
        assertNotNull(result.End);
        assertEquals(Arrays.asList(OK, OK, ERROR), results(result.SuiteResults.get(0).Tests));
        assertEquals(Arrays.asList(OK), results(result.TestResults));
    }

    @org.junit.Test
    public void unitTestResultComesFromItsChecks() {
        ExecutionData data = data();
        // The repeated PassingTest shows that each run gets its own result, OK again after the
        // failures; NoSuchTest has no object, so it gives EXCEPTION rather than ERROR.
        data.Tests.addAll(Arrays.asList(test("PassingTest", Unit), test("FailingTest", Unit), test("NoSuchTest", Unit), test("PassingTest", Unit)));
        ExecutionResult result = new Execution(data).Execute();
        assertEquals(Arrays.asList(OK, ERROR, EXCEPTION, OK), results(result.TestResults));
        // The message comes from failingtest comparing 5 with 2 + 2.
        assertEquals("expected 5 but was 4", result.TestResults.get(1).Checks.get(0).Message);
    }

    @org.junit.Test
    public void failedTestSkipsTheRestOfItsSuiteAndLaterSuites() {
        Test failing = test("FailingTest", Unit);
        failing.RetriesOnError = 2;
        Test passing = test("PassingTest", Unit);
        passing.Iterations = 2;
        ExecutionData data = data(suite("First", failing, passing), suite("Second", test("PassingTest", Unit)));
        data.Tests.add(test("PassingTest", Unit));
        // Worked case: failing retries twice and still fails, so RetriesMade is 2. The two
        // iterations of passing become two SKIPPED entries, and suite Second is SKIPPED whole. The
        // standalone test outside the suites still runs OK.
        ExecutionResult result = new Execution(data).Execute();
        SuiteResult first = result.SuiteResults.get(0);
        assertEquals(ERROR, first.Result);
        assertEquals(Arrays.asList(ERROR, SKIPPED, SKIPPED), results(first.Tests));
        assertEquals(2, first.Tests.get(0).RetriesMade);
        assertEquals(SKIPPED, result.SuiteResults.get(1).Result);
        assertEquals(Arrays.asList(SKIPPED), results(result.SuiteResults.get(1).Tests));
        assertEquals(Arrays.asList(OK), results(result.TestResults));
    }

    @org.junit.Test
    public void failingSetUpMakesItsSuiteException() {
        Suite suite = suite("Suite", test("PassingTest", Unit));
        suite.SetUpObjectName = "NoSuchSetUp";
        // An unknown set-up object makes the whole suite EXCEPTION, even though its test would
        // pass.
        assertEquals(EXCEPTION, new Execution(data(suite)).Execute().SuiteResults.get(0).Result);

        // A session file that can't be written reports its own error, not a lost start time.
        ExecutionData data = data(suite("Unsaved", test("PassingTest", Unit)));
        // The folder does not exist, so writing the session file fails.
        data.InternalResultsFile = "target/no-such-folder/session.xml";
        assertTrue(new Execution(data).Execute().SuiteResults.get(0).ErrorMsg.contains("no-such-folder"));
    }

    @org.junit.Test
    public void webTestResultHasWebTypeAndBrowser() {
        ExecutionData data = data();
        // Browser is set only on the run's WebSettings; the assertion shows it reaches the test
        // result.
        data.WebSettings = new WebSettings();
        data.WebSettings.Browser = "firefox";
        data.Tests.add(test("WebTest", Web));
        TestResult result = new Execution(data).Execute().TestResults.get(0);
        assertEquals(Web, result.TestType);
        assertEquals("firefox", result.Browser);
        // OK means webtest found its driver's report path equal to the session file path.
        assertEquals(OK, result.Result);
    }
}
