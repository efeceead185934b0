/*
 * Output of one run, written to TargetResultsFile: its time span, settings, suite results and
 * standalone test results.
 */
package DTO.Results;

import DTO.WebSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExecutionResult {
    public String Name;
    public WebSettings WebSettings;
    public Date Start;
    public Date End;
    public List<SuiteResult> SuiteResults = new ArrayList<>();
    public List<TestResult> TestResults = new ArrayList<>();
}
