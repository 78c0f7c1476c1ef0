package app.game;

import android.app.ActivityManager;
import android.content.Context;

import com.samsung.android.game.SemGameManager;

/**
 * Game lookups: whether a package is registered as a game, and which package is on top of a
 * display.
 */
public final class GameDisplayHelper {

    public static boolean isGamePackage(String packageName) {
        return SemGameManager.isGamePackage(packageName);
    }

    public static boolean isGameRunningOnDisplay(Context context, int displayId) {
        return isGamePackage(getTopBasePackageOnDisplay(context, displayId));
    }

    /**
     * The package of the base activity of the display's top task, or null when it has none.
     */
    public static String getTopBasePackageOnDisplay(Context context, int displayId) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo taskInfo : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
            if (taskInfo.displayId == displayId) {
                return taskInfo.baseActivity != null ? taskInfo.baseActivity.getPackageName() : null;
            }
        }
        return null;
    }
}
