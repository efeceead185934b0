/*
 * Runs a batch of GeneXus test objects described by an ExecutionData and collects their outcomes
 * into an ExecutionResult. The constructor initializes the GeneXus application from a config
 * class. Execute then runs every suite and afterwards every standalone test, serializing the
 * result so far to the target file after each one. A suite runs its setup, each test for its
 * iteration count, then its teardown, retrying ERROR or EXCEPTION outcomes and skipping later work
 * after a failure that does not allow continuing. Unit and Web tests are invoked by name through
 * DynamicExecute and report into an internal XML file, which is read back as their TestResult.
 */
import DTO.ExecutionData;
import DTO.Results.ExecutionResult;
import DTO.Results.ResultType;
import DTO.Results.SuiteResult;
import DTO.Results.TestResult;
import DTO.Suite;
import DTO.Test;
import DTO.TestType;

import com.genexus.Application;
import com.genexus.ModelContext;
import com.genexus.db.DynamicExecute;

import gxtest.gxtest.SdtWebdriver;

import java.util.Arrays;
import java.util.Date;

import us.abstracta.gxtest.mock.MockStore;

public class Execution {

    /**
     * Shared by all run methods as the source of the namespace, file paths, web settings, suites
     * and tests.
     */
    private ExecutionData executionData;

    public Execution(ExecutionData executionData){

        //setup GX environment
        try {
            // For a namespace "kb1" this gives "kb1.GXcfg"; a null namespace concatenates without
            // throwing and is replaced just below.
            String cfgClassName = executionData.KBNamespace + ".GXcfg";
            if(executionData.KBNamespace == null || executionData.KBNamespace.equals(""))
                cfgClassName = "GXcfg";
            Application.init(Class.forName(cfgClassName));
        } catch (ClassNotFoundException e) {
            // When the class is missing, only the stack trace is printed and construction still
            // completes.
            e.printStackTrace();
        }


        this.executionData = executionData;
    }

    protected ExecutionResult Execute(){

        ExecutionResult executionResult;
        try {
            executionResult = new ExecutionResult();
            executionResult.Name = "Java tests execution";
            executionResult.WebSettings = executionData.WebSettings;
            executionResult.Start = new Date(System.currentTimeMillis());
            // Written once before any suite runs, so the file already holds the name, settings and
            // start time.
            Utils.serializeToXMLFile(executionResult, executionData.TargetResultsFile);
            // Once set, every remaining suite is recorded as skipped without running its setup,
            // tests or teardown.
            boolean isOnSuiteSkipMode = false;
            for (Suite suite: executionData.Suites) {
                if(isOnSuiteSkipMode){
                    SuiteResult suiteResult = SuiteResult.skippedSuiteResult(suite);
                    executionResult.SuiteResults.add(suiteResult);
                    Utils.serializeToXMLFile(executionResult, executionData.TargetResultsFile);

                    System.out.printf("=> Suite %s skipped%n", suite.Name);
                    System.out.println("---------------------------------------");
                    for (TestResult testResult: suiteResult.Tests) {
                        System.out.printf("-> Test %s skipped%n", testResult.Name);
                        System.out.println("---------------------------------------");
                    }
                    System.out.println("---------------------------------------");
                }
                else{
                    SuiteResult suiteResult = RunSuite(suite);
                    int suiteRetries = 0;
                    // With RetriesOnError 2, a run that errors twice and then passes leaves
                    // suiteRetries at 2 and keeps the passing result; if all three runs fail, the
                    // last failure is kept.
                    for(; suiteRetries < suite.RetriesOnError && (suiteResult.Result == ResultType.ERROR || suiteResult.Result == ResultType.EXCEPTION); suiteRetries++)
                    {
                        System.out.printf("Retrying suite %s. Attempt %d of %d%n", suite.Name, suiteRetries + 1, suite.RetriesOnError);
                        suiteResult = RunSuite(suite);
                    }
                    // Counts reruns only, not the first attempt.
                    suiteResult.RetriesMade = suiteRetries;
                    executionResult.SuiteResults.add(suiteResult);
                    Utils.serializeToXMLFile(executionResult, executionData.TargetResultsFile);
                    // Decided from the final result after retries; ContinueOnError was copied from
                    // the suite inside RunSuite.
                    if(!suiteResult.ContinueOnError && (suiteResult.Result == ResultType.ERROR || suiteResult.Result == ResultType.EXCEPTION))
                    {
                        isOnSuiteSkipMode = true;
                    }
                }
            }

            // Standalone tests run after all suites even in skip mode, with no retries or
            // iterations at this level.
            for (Test test: executionData.Tests) {
                executionResult.TestResults.add(RunTest(test));
                Utils.serializeToXMLFile(executionResult, executionData.TargetResultsFile);
            }

            executionResult.End = new Date(System.currentTimeMillis());

            return executionResult;

        } catch (Exception e) {
            return null;
        }
    }


    private SuiteResult RunSuite(Suite suite) {
        SuiteResult suiteResult = new SuiteResult();

        suiteResult.Name = suite.Name;
        suiteResult.ContinueOnError = suite.ContinueOnError;
        suiteResult.RetriesOnError = suite.RetriesOnError;
        suiteResult.SetupObjectName = suite.SetUpObjectName;
        suiteResult.TeardownObjectName = suite.TearDownObjectName;
        // Start is set before the try and End in the finally, so both the normal and the exception
        // path carry timestamps.
        suiteResult.Start = new Date(System.currentTimeMillis());

        try {
            System.out.printf("STARTING Suite %s...%n", suite.Name);
            System.out.println("-----------------------------------");
            System.out.println("-----------------------------------");

            // A null or empty name means no setup; an exception from setup jumps to the catch, so
            // no tests run and the suite is marked EXCEPTION.
            if(suite.SetUpObjectName != null && !suite.SetUpObjectName.equals("")){
                System.out.printf("STARTING set up object %s for suite %s...%n", suite.SetUpObjectName, suite.Name);
                RunProcedure(suite.SetUpObjectName);
                System.out.println("ENDED set up: OK");
            }

            // Stays set for the rest of the suite, so all later iterations and later tests get
            // skipped entries.
            boolean skipping = false;
            for (Test test: suite.Tests){
                boolean testIterationsResult = true;
                // Each iteration adds one entry to suiteResult.Tests, so Iterations 3 gives three
                // entries and 0 gives none.
                for(int currentTestIterator = 1; currentTestIterator <= test.Iterations; currentTestIterator++){
                    if(skipping){
                        TestResult testResult = TestResult.skippedTestResult(test);
                        suiteResult.Tests.add(testResult);
                        continue;
                    }
                    TestResult testResult = RunTest(test);
                    int retries = 0;
                    // Retries apply per iteration; after two reruns RetriesMade is 2, while a
                    // result that passes first time keeps its default.
                    for(; retries < test.RetriesOnError && (testResult.Result == ResultType.ERROR || testResult.Result == ResultType.EXCEPTION); retries++)
                    {
                        System.out.printf("Retrying test %s. Attempt %d of %d%n", test.Name, retries + 1, test.RetriesOnError);
                        testResult = RunTest(test);
                        testResult.RetriesMade = retries + 1;
                    }

                    // ANDed across this test's iterations and reset for each test, so one failed
                    // iteration makes the rest of the test count as failed; the test's own
                    // ContinueOnError, not the suite's, decides skipping.
                    testIterationsResult &= (testResult.Result == ResultType.OK || testResult.Result == ResultType.WARNING);
                    if(!test.ContinueOnError && !testIterationsResult)
                    {
                        skipping = true;
                    }

                    // The failing result is still recorded, even when it has just turned on
                    // skipping.
                    suiteResult.Tests.add(testResult);
                }
            }

            if(suite.TearDownObjectName != null && !suite.TearDownObjectName.equals("")){
                System.out.printf("STARTING tear down object %s for suite %s...%n", suite.TearDownObjectName, suite.Name);
                RunProcedure(suite.TearDownObjectName);
                System.out.println("ENDED tear down: OK");
            }
            // Reached only after teardown completes; on exception the Result is set to EXCEPTION
            // directly instead.
            suiteResult.updateResult();
        } catch (Exception e) {
            System.out.printf("error: executing test suite %s. %s%n", suite.Name, e.getMessage());
            e.printStackTrace();
            suiteResult.Result = ResultType.EXCEPTION;
            suiteResult.ErrorMsg = e.getMessage();
            suiteResult.ErrorStack = Arrays.toString(e.getStackTrace());
            // The finally block still runs before this return and stamps End.
            return suiteResult;
        }
        finally {
            System.out.printf("ENDED suite %s. Result: %s%n", suite.Name, suiteResult.Result);
            suiteResult.End = new Date(System.currentTimeMillis());
        }

        return suiteResult;
    }

    /**
     * Any type other than Unit or Web throws, which RunSuite turns into a suite EXCEPTION.
     */
    private TestResult RunTest(Test test) {
        if(test.TestType == TestType.Unit)
            return RunUnitTest(test.Name, test.MockFile);
        else if(test.TestType == TestType.Web)
            return RunWebTest(test.Name);
        else
            throw new RuntimeException(String.format("Invalid test %s of type %s", test.Name, test.TestType));
    }

    private TestResult RunUnitTest(String name, String mockFile) {
        TestResult result = new TestResult();
        result.TestType = TestType.Unit;

        Date start = new Date(System.currentTimeMillis());
        Date end = null;

        try {

            // The blank result is stored before running; after the run the result is read back
            // from InternalResultsFile, where the test object reports.
            Utils.saveSession("gxtest4", Utils.toXml(result), executionData.InternalResultsFile);

            //setup the environment to run tests
            MockStore.getStore().setContext(name, mockFile);

            // Reset here so the elapsed time excludes the session and mock setup above.
            start = new Date(System.currentTimeMillis());
            System.out.printf("STARTING unit test %s...%n", name);
            // The object name is lowercased for the dynamic call, and no arguments are passed.
            DynamicExecute.dynamicExecute(new ModelContext(GXtestRunner.class),-1, getClass(), executionData.KBNamespace, name.toLowerCase(), new Object[0]);

            end = new Date(System.currentTimeMillis());

            // Replaces the local result with what the test wrote into the internal file.
            result = (TestResult)Utils.deserializeFromXMLFile(executionData.InternalResultsFile, TestResult.class);
            result.updateResult();

        } catch (Exception e) {
            // Set here too because the finally block computes elapsed time from end.
            end = new Date(System.currentTimeMillis());
            System.out.printf("error: executing unit test %s. %s%n", name, e.getMessage());
            e.printStackTrace();
            // Partial results written before the failure are kept, but Result is forced to
            // EXCEPTION.
            result = (TestResult)Utils.deserializeFromXMLFile(executionData.InternalResultsFile, TestResult.class);
            result.Result = ResultType.EXCEPTION;
            result.ErrorMsg = e.getMessage();
            result.ErrorStack = Arrays.toString(e.getStackTrace());
            return result;
        }
        finally {
            // Runs on both paths and overrides the read-back values; with start 1000 ms and end
            // 1350 ms, ElapsedTime is 350.
            result.Name = name;
            result.Start = start;
            result.End = end;
            result.ElapsedTime = end.getTime() - start.getTime();
            System.out.printf("ENDED unit test %s. Result: %s. Elapsed: %s ms%n", name, result.Result, result.ElapsedTime);
            System.out.println("--------------------");
            // Ends the mock context opened before the run, even when the test threw.
            MockStore.getStore().testExecutionEnded();
        }

        return result;
    }

    private TestResult RunWebTest(String name) {
        TestResult result = new TestResult();
        result.TestType = TestType.Web;
        // Recorded up front so the session data carries the browser.
        result.Browser = executionData.WebSettings.Browser;

        Date start = new Date(System.currentTimeMillis());
        Date end = null;
        // Created outside the try so the finally block can end it whatever fails.
        SdtWebdriver webdriver = new SdtWebdriver();

        try {
            Utils.saveSession("gxtest4", Utils.toXml(result), executionData.InternalResultsFile);

            webdriver.setloglevel(executionData.WebSettings.LogLevel);
            // The driver reports into the same internal file that is read back after the run.
            webdriver.setxmlreporterfilepath(executionData.InternalResultsFile);
            webdriver.addcapability(Utils.DRIVERS_FOLDER_KEY, executionData.DriversFolder);
            webdriver.setbaseurl(executionData.WebSettings.BaseURL);
            webdriver.setfileuploadbasepath(executionData.WebSettings.FileUploadBasePath);
            webdriver.setverifystopsexecution(executionData.WebSettings.VerifyStopsExecution);
            webdriver.setarguments(executionData.WebSettings.Arguments);
            webdriver.setscreenshotmode(executionData.WebSettings.ScreenshotMode);
            webdriver.sethtmlmode(executionData.WebSettings.HtmlMode);
            webdriver.setbrowser(executionData.WebSettings.Browser);
            webdriver.setfullpagescreenshot(executionData.WebSettings.FullPageScreenshot);

            start = new Date(System.currentTimeMillis());
            System.out.printf("STARTING Web UI test %s...%n", name);

            ModelContext context = new ModelContext(GXtestRunner.class);
            // The configured webdriver is the object's single argument.
            DynamicExecute.dynamicExecute(context,-1, getClass(), executionData.KBNamespace, name.toLowerCase(), new Object[]{webdriver});

            end = new Date(System.currentTimeMillis());

            result = (TestResult)Utils.deserializeFromXMLFile(executionData.InternalResultsFile, TestResult.class);
            result.updateResult();

        } catch (Exception e) {
            end = new Date(System.currentTimeMillis());
            System.out.printf("error: executing Web UI test %s. %s%n", name, e.getMessage());
            // As in the unit path, partial results are kept and Result is forced to EXCEPTION.
            result = (TestResult)Utils.deserializeFromXMLFile(executionData.InternalResultsFile, TestResult.class);
            result.Result = ResultType.EXCEPTION;
            result.ErrorMsg = e.getMessage();
            result.ErrorStack = Arrays.toString(e.getStackTrace());
            return result;
        }
        finally {
            result.Name = name;
            // Restored because the deserialized object replaced the one whose TestType was set at
            // the start.
            result.TestType = TestType.Web;
            result.Start = start;
            result.End = end;
            result.ElapsedTime = end.getTime() - start.getTime();
            // Ends the browser session on every path.
            webdriver.silentend();
            System.out.printf("ENDED Web UI test %s. Result: %s. Elapsed: %s ms%n", name, result.Result, result.ElapsedTime);
            System.out.println("--------------------");
        }

        return result;
    }

    /**
     * Used for suite setup and teardown; exceptions propagate to RunSuite's catch.
     */
    private void RunProcedure(String name) {
        ModelContext context = new ModelContext(GXtestRunner.class);
        DynamicExecute.dynamicExecute(context, -1, getClass(), executionData.KBNamespace, name.toLowerCase(), new Object[0]);
    }
}
