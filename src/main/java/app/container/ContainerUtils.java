package app.container;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

import logging.Logger2;
import app.provider.DeviceVersionInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Utility methods for task and display operations in the app container context.
 * Provides helpers for getting package information from tasks and waking up the display.
 */
public abstract class ContainerUtils {

    /**
     * Retrieves the package name associated with a given task ID.
     *
     * @param context The Android context
     * @param taskId The ID of the task to look up
     * @return The package name of the application that owns the specified task,
     *         or null if the task is not found or task APIs are not available
     */
    public static String getTaskPackage(Context context, int taskId) {
        // Below SDK 29 the list is fetched but ignored, and null is returned.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(Integer.MAX_VALUE);
        String packageName = null;

        if (DeviceVersionInfo.getSDKVersion() >= 29 && list != null) {
            Iterator<ActivityManager.RunningTaskInfo> infoList = list.iterator();

            while(infoList.hasNext()) {
                ActivityManager.RunningTaskInfo info = infoList.next();
                if (info.taskId == taskId) {
                    // getPackage returns null when the base intent names no explicit package, so fall back to its component.
                    packageName = info.baseIntent.getPackage();
                    if (packageName == null && info.baseIntent.getComponent() != null) {
                        packageName = info.baseIntent.getComponent().getPackageName();
                    }
                    break;
                }

                packageName = null;
            }
        }

        return packageName;
    }

    /**
     * Attempts to wake up the display using the power manager.
     * Uses the "WAKE UP DISPLAY FROM LTW" reason to identify the wake-up source.
     *
     * @param context The Android context
     * @return true if the display wake-up was initiated successfully,
     *         false if an exception occurred during the wake-up process
     */
    public static boolean wakeUpDisplay(Context context) {
        boolean result = false;

        try {
            PowerManager pm = context.getSystemService(PowerManager.class);
            // Any Exception from the wake-up is logged and reported as false.
            pm.semWakeUp(SystemClock.uptimeMillis(), 6, "WAKE UP DISPLAY FROM LTW");
            result = true;
        } catch (Exception e) {
            Logger2.e("AppExecutionContainerManager", e.toString());
        }

        return result;
    }
}
