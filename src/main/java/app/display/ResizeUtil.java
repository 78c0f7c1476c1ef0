package app.display;

import android.app.ActivityManager;
import android.app.TaskInfo;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Task lookups through ActivityManager.
 */
public final class ResizeUtil {

    /**
     * Whether the top task on the display can be resized; false when the display has no task.
     */
    public static boolean isResizable(Context context, int displayId) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo taskInfo : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
            if (taskInfo.displayId == displayId) {
                return taskInfo.isResizeable;
            }
        }
        return false;
    }

    /**
     * The task with this id among the running and then the recent tasks, or null.
     */
    public static TaskInfo getTaskInfo(Context context, int taskId) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo taskInfo : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
            if (taskInfo.taskId == taskId) {
                return taskInfo;
            }
        }
        for (ActivityManager.RecentTaskInfo taskInfo : activityManager.getRecentTasks(Integer.MAX_VALUE, 0)) {
            if (taskInfo.taskId == taskId) {
                return taskInfo;
            }
        }
        return null;
    }

    public ArrayList<ActivityManager.RecentTaskInfo> getRecentTaskInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RecentTaskInfo> tasks = activityManager.getRecentTasks(Integer.MAX_VALUE, 0);
        return tasks == null ? null : new ArrayList<>(tasks);
    }
}
