// A sample application's suite set-up object.
package sample;

import com.genexus.ModelContext;

public class setup {

    public setup(int remoteHandle, ModelContext context) {
    }

    public void execute() {
        System.out.println("sample: set up");
    }
}
