package com.samsung.android.mdx;

import android.app.Application;

import app.condition.LtwConditionHandler;
import app.diagnostics.AnalyticsLogger;
import app.diagnostics.DiagMonLogger;
import app.res.CrashHandler;
import com.samsung.android.mdx.logger.LogSystem;
import locator.ServiceLocator;
import routineimpl.ConditionComponentHolder;
import welnetix.telvitra.action.WelnetixLinkActionHandler;
import welnetix.tile.WelnetixTileRegistrar;

/** The manifest's application: the program's start. */
public class MdxApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LogSystem.init(this);
        DiagMonLogger.initialize(this);
        AnalyticsLogger.initialize(this);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        new WelnetixTileRegistrar().initialize(this);
        // The routine SDK's holder; callers that wait on its lock are woken once it is ready.
        ConditionComponentHolder routineHolder = new ConditionComponentHolder();
        routineHolder.actionHandler = new WelnetixLinkActionHandler();
        routineHolder.conditionHandler = new LtwConditionHandler();
        ServiceLocator.instance = routineHolder;
        routineHolder.ready = true;
        synchronized (routineHolder.lock) {
            routineHolder.lock.notifyAll();
        }
    }
}
