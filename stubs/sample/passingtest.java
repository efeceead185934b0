// A sample application's unit test object.
package sample;

import com.genexus.ModelContext;

public class passingtest {

    private final int remoteHandle;
    private final ModelContext context;

    public passingtest(int remoteHandle, ModelContext context) {
        this.remoteHandle = remoteHandle;
        this.context = context;
    }

    public void execute() {
        new check(remoteHandle, context).execute("4", String.valueOf(2 + 2));
    }
}
