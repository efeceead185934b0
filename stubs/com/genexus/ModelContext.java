// Stand-in for the application runtime's ModelContext: it only holds the class it is made for.
package com.genexus;

public class ModelContext {

    public Class packageClass;

    public ModelContext(Class packageClass) {
        this.packageClass = packageClass;
    }
}
