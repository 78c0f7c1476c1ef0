package com.samsung.android.mdx;

import android.app.Application;

import app.diagnostics.DiagMonLogger;
import app.res.CrashHandler;

/** The manifest's application: the program's start. */
public class MdxApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DiagMonLogger.initialize(this);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }
}
