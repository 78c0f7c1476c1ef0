/*
 * Registers and unregisters a task-stack listener object with the activity task manager service,
 * which is reached through reflection because the classes and methods are looked up by name. Both
 * methods take the same lookup steps and differ only in the service method they call at the end.
 * Any lookup or invocation failure that is caught is printed and swallowed, so callers get no
 * result to check.
 */
package com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TaskStackListenerReflector {
    private static final String TAG = "TaskStackListenerReflector";

    public static void registerTaskStackListener(Object taskStackListener) {
        try {
            Class<?> cActivityTaskManagerClass = Class.forName("android.app.ActivityTaskManager");
            Method cGetServiceMethod = cActivityTaskManagerClass.getMethod("getService", new Class[0]);
            Object cActivityTaskManagerObject = cGetServiceMethod.invoke(cGetServiceMethod, new Object[0]);
            // The method is looked up on the service object's runtime class with the
            // ITaskStackListener interface as its parameter type, so the argument must be an
            // instance of that interface for the call to succeed.
            cActivityTaskManagerObject.getClass().getDeclaredMethod("registerTaskStackListener", Class.forName("android.app.ITaskStackListener")).invoke(cActivityTaskManagerObject, taskStackListener);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void unregisterTaskStackListener(Object taskStackListener) {
        try {
            Class<?> cActivityTaskManagerClass = Class.forName("android.app.ActivityTaskManager");
            Method cGetServiceMethod = cActivityTaskManagerClass.getMethod("getService", new Class[0]);
            Object cActivityTaskManagerObject = cGetServiceMethod.invoke(cGetServiceMethod, new Object[0]);
            // Mirrors registration, calling the unregister method of the same service with the
            // object passed in.
            cActivityTaskManagerObject.getClass().getDeclaredMethod("unregisterTaskStackListener", Class.forName("android.app.ITaskStackListener")).invoke(cActivityTaskManagerObject, taskStackListener);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
