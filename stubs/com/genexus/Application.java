// Stand-in for the application runtime's Application: it only records the configuration class.
package com.genexus;

public class Application {

    public static Class cfgClass;

    public static void init(Class cfgClass) {
        Application.cfgClass = cfgClass;
    }
}
