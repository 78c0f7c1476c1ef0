package sem.android.app;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Samsung-only members of android.app.ActivityManager (merged into the android-all copy). */
public final class ActivityManager {
    /** The tasks removed through semRemoveTask. */
    public static final List<Integer> REMOVED_TASKS = new ArrayList<>();

    public static int semGetCurrentUser() {
        return android.app.ActivityManager.getCurrentUser();
    }

    public static synchronized boolean semRemoveTask(android.app.ActivityManager self, int taskId, int flags) {
        REMOVED_TASKS.add(taskId);
        return true;
    }

    private ActivityManager() {
    }
}
