/*
 * A suite to run: its tests, error retry and continuation settings, and set-up and tear-down
 * object names.
 */
package DTO;

import java.util.ArrayList;
import java.util.List;

public class Suite {
    public String Name;
    public int RetriesOnError;
    public boolean ContinueOnError;
    public String SetUpObjectName;
    public String TearDownObjectName;
    public List<Test> Tests = new ArrayList<>();
}
