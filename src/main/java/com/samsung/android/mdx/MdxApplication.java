package com.samsung.android.mdx;

import android.app.Application;

import app.diagnostics.DiagMonLogger;
import app.res.CrashHandler;
import locator.ServiceLocator;
import routineimpl.ConditionComponentHolder;

/** The manifest's application: the program's start. */
public class MdxApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DiagMonLogger.initialize(this);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // The routine SDK's holder; callers that wait on its lock are woken once it is ready.
        ConditionComponentHolder routineHolder = new ConditionComponentHolder();
        ServiceLocator.instance = routineHolder;
        routineHolder.ready = true;
        synchronized (routineHolder.lock) {
            routineHolder.lock.notifyAll();
        }
    }
}
