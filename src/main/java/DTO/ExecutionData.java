/*
 * Input of one run, read from the execution file: suites, standalone tests, web settings and the
 * files results go to.
 */
package DTO;

import java.util.ArrayList;
import java.util.List;

public class ExecutionData {
    public String KBNamespace;
    public WebSettings WebSettings;
    public String TargetResultsFile;
    public String InternalResultsFile;
    public String DriversFolder;
    public List<Suite> Suites = new ArrayList<>();
    public List<Test> Tests = new ArrayList<>();
}
