// A sample application's Web UI test object: checks that its driver reports into the session file.
package sample;

import com.genexus.ModelContext;
import gxtest.gxtest.SdtWebdriver;

public class webtest {

    private final int remoteHandle;
    private final ModelContext context;

    public webtest(int remoteHandle, ModelContext context) {
        this.remoteHandle = remoteHandle;
        this.context = context;
    }

    public void execute(SdtWebdriver webdriver) {
        new check(remoteHandle, context).execute(System.getProperty("gxtest4"), (String)webdriver.settings.get("xmlreporterfilepath"));
    }
}
