/*
 * Browser and webdriver options for Web tests, read from the execution file and carried in
 * ExecutionResult.
 */
package DTO;

public class WebSettings {
    public String Browser;
    public String LogLevel;
    public String BaseURL;
    public String FileUploadBasePath;
    public boolean VerifyStopsExecution;
    public String Arguments;
    public String ScreenshotMode;
    public String HtmlMode;
    public boolean FullPageScreenshot;
}
