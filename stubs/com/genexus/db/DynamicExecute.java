// Stand-in for the application runtime's DynamicExecute: runs an object of the application by its name.
package com.genexus.db;

import com.genexus.ModelContext;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public class DynamicExecute {

    public static void dynamicExecute(ModelContext context, int remoteHandle, Class caller, String namespace, String name, Object[] parms) {
        String className = namespace == null || namespace.equals("") ? name : namespace + "." + name;
        Class[] types = Arrays.stream(parms).map(Object::getClass).toArray(Class[]::new);
        try {
            Class objectClass = Class.forName(className, true, caller.getClassLoader());
            Object object = objectClass.getConstructor(int.class, ModelContext.class).newInstance(remoteHandle, context);
            objectClass.getMethod("execute", types).invoke(object, parms);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException)cause : new RuntimeException(cause.getMessage(), cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Object not found: " + className, e);
        }
    }
}
