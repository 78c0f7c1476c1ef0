/*
 * Builds a subclass of the platform's TaskStackListener at run time and routes its methods to a
 * caller-supplied InvocationHandler, so task-stack callbacks arrive without compiling against that
 * class.
 */
package com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;

import com.android.dx.stock.ProxyBuilder;

public class TaskStackListenerProxy {
    private static final String TAG = "TaskStackListenerProxy";

    public static Object setListener(InvocationHandler handler) {
        try {
            return ProxyBuilder.forClass(Class.forName("android.app.TaskStackListener"))
                        .constructorArgTypes(new Class[0])
                        .constructorArgValues(new Object[0])
                        .handler(handler)
                        .build();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            // Null is returned when the class cannot be found or the proxy class cannot be
            // generated.
            return null;
        }
    }
}
