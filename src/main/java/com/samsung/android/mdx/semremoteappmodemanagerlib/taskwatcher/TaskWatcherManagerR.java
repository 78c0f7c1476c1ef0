/*
 * Adds a second event source on older platform levels. Besides the manager callback, a generated
 * TaskStackListener proxy is registered with the task manager service, and each onTaskStackChanged
 * call on it becomes onRecentTaskStackUpdated for every listener. Setup and teardown hook into the
 * parent's first-add and last-remove steps.
 */
package com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher;

import android.content.Context;

import com.samsung.android.remoteappmode.SemRemoteAppModeManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Iterator;

import com.android.dx.stock.ProxyBuilder;

public class TaskWatcherManagerR extends TaskWatcherManager {
    private InvocationHandler mTaskStackHandler = new InvocationHandler() {
        @Override // java.lang.reflect.InvocationHandler
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Method names are compared ignoring case. Only this callback reaches the listeners;
            // the proxy's other callbacks are not forwarded.
            if ("onTaskStackChanged".equalsIgnoreCase(method.getName())) {
                Iterator<ITaskChangeListener> it = TaskWatcherManagerR.this.mTaskChangeListenerSet.iterator();
                while (it.hasNext()) {
                    it.next().onRecentTaskStackUpdated();
                }
            }
            // Every call, forwarded or not, goes on to ProxyBuilder.callSuper and returns its result.
            return ProxyBuilder.callSuper(proxy, method, args);
        }
    };
    /**
     * The proxy registered with the service, kept so the same object can be passed when
     * unregistering. Each registration replaces it.
     */
    private Object mTaskStackListener;

    public TaskWatcherManagerR(SemRemoteAppModeManager manager) {
        super(manager);
    }

    @Override // com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher.TaskWatcherManager
    public void registerListenerInternal(Context context) {
        super.registerListenerInternal(context);
        // Dexmaker writes the generated proxy class into the directory named by this property, so
        // it has to be set before setListener runs.
        System.setProperty("dexmaker.dexcache", context.getApplicationContext().getCacheDir().getPath());
        this.mTaskStackListener = TaskStackListenerProxy.setListener(this.mTaskStackHandler);
        TaskStackListenerReflector.registerTaskStackListener(this.mTaskStackListener);
    }

    @Override // com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher.TaskWatcherManager
    public void unregisterListenerInternal() {
        super.unregisterListenerInternal();
        TaskStackListenerReflector.unregisterTaskStackListener(this.mTaskStackListener);
    }
}
