/*
 * Bound service that initializes the task info manager on bind. On API level 29 or higher it also
 * enables the ZenleVelEnableReceiver component and initializes ZenleVelManager. onUnbind undoes
 * this in order: it clears the connection registry, deinitializes the task info manager, then
 * disables the receiver and deinitializes ZenleVelManager. The context field set in onBind is what
 * both paths use.
 */
package com.samsung.android.mdx.telvitra.interactor.multidisplay;

import app.provider.DeviceVersionInfo;

import app.security.CallerValidator;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import app.multidisplay.TaskInfoManagerHandler;

import app.container.TaskInfoManager;

import zenlevel.ZenleVelManager;

import logging.Logger2;

public class TaskInfoService extends Service {
    private static final String TAG = "TaskInfoService";
    public final CallerValidator connections = new CallerValidator();

    public final TaskInfoManagerHandler binder = new TaskInfoManagerHandler(this);
    public Context context = null;

    @SuppressLint("NewApi")
    @Override
    public IBinder onBind(Intent intent) {
        Logger2.i(TAG, "onBind");
        TaskInfoManager mgr = TaskInfoManager.getInstance();
        // The application context is kept in the field so that onUnbind uses the same context when
        // it disables the receiver.
        if (context == null) {
            context = getApplicationContext();
        }
        mgr.init(context);

        // ZenleVel
        if (DeviceVersionInfo.getSDKVersion() >= 29) {
            // enable ZenleVelEnableReceiver
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context.getPackageName(),
                            "com.samsung.android.mdx.telvitra.interactor.multidisplay.zenlevel.ZenleVelEnableReceiver"),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

            // initialize ZenleVelManager
            ZenleVelManager zenleVelManager = ZenleVelManager.getInstance();
            // The receiver was switched on with DONT_KILL_APP, so changing the component state
            // does not stop the running process.
            if (context == null) {
                context = getApplicationContext();
            }
            zenleVelManager.init(context);
        }

        return binder;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.i(TAG, "onUnbind");
        if (!connections.isEmpty()) {
            connections.clear();
        }
        TaskInfoManager mgr = TaskInfoManager.getInstance();
        mgr.deinit();

        // ZenleVel
        if (DeviceVersionInfo.getSDKVersion() >= 29) {
            // context stays null until onBind runs, so without it the receiver and ZenleVelManager
            // teardown is skipped. The task info manager is still deinitialized above.
            if (context != null) {
                context.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(context.getPackageName(),
                                "com.samsung.android.mdx.telvitra.interactor.multidisplay.zenlevel.ZenleVelEnableReceiver"),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                ZenleVelManager.getInstance().deinit(context);
            }
        }

        return super.onUnbind(intent);
    }
}
