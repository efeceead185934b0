// Stand-in for the Web UI test runtime's webdriver: it keeps what it is given and starts no browser.
package gxtest.gxtest;

import java.util.HashMap;
import java.util.Map;

public class SdtWebdriver {

    public final Map<String, Object> settings = new HashMap<>();

    public void setloglevel(String value) { settings.put("loglevel", value); }
    public void setxmlreporterfilepath(String value) { settings.put("xmlreporterfilepath", value); }
    public void addcapability(String key, String value) { settings.put(key, value); }
    public void setbaseurl(String value) { settings.put("baseurl", value); }
    public void setfileuploadbasepath(String value) { settings.put("fileuploadbasepath", value); }
    public void setverifystopsexecution(boolean value) { settings.put("verifystopsexecution", value); }
    public void setarguments(String value) { settings.put("arguments", value); }
    public void setscreenshotmode(String value) { settings.put("screenshotmode", value); }
    public void sethtmlmode(String value) { settings.put("htmlmode", value); }
    public void setbrowser(String value) { settings.put("browser", value); }
    public void setfullpagescreenshot(boolean value) { settings.put("fullpagescreenshot", value); }

    // Ends the browser session it stands for.
    public void silentend() {
        settings.clear();
    }
}
