// A sample application's unit test object.
package sample;

import com.genexus.ModelContext;

public class failingtest {

    private final int remoteHandle;
    private final ModelContext context;

    public failingtest(int remoteHandle, ModelContext context) {
        this.remoteHandle = remoteHandle;
        this.context = context;
    }

    public void execute() {
        new check(remoteHandle, context).execute("5", String.valueOf(2 + 2));
    }
}
