/*
 * A process-wide singleton that watches recent tasks through ActivityManager and the remote app
 * mode manager. init registers a TaskChangeHandler with the remote manager. On each update, that
 * handler publishes a game-on-display flag through LiveData and calls hasTaskStackChanged, which
 * compares the latest recent tasks with a stored snapshot. deinit unregisters the handler, while
 * setCallback and setMaxNumComparison choose who is notified and how many tasks are compared.
 */
package app.container;

import android.app.ActivityManager;
import android.content.Context;

import com.samsung.android.mdx.semremoteappmodemanagerlib.IRemoteAppModeManager;

import app.multidisplay.TaskStackCallback;
import logging.Logger2;
import remote.RemoteAppModeHolder;

import java.util.ArrayList;
import java.util.List;

public final class TaskInfoManager {
    public static TaskInfoManager instance;
    public TaskStackCallback callback;
    public Context context;
    public boolean enabled;
    /**
     * Holds the last recent-task list seen. It starts empty and is replaced only when a change is
     * detected.
     */
    public List recentTasks;
    public IRemoteAppModeManager remoteAppModeManager;
    public TaskChangeHandler taskChangeListener;
    public androidx.lifecycle.MutableLiveData isMDTopActivityGameAppData;
    public int maxNumComparison;
    public ActivityManager activityManager;

    public static boolean hasTaskStackChanged(TaskInfoManager instance) {
        boolean changed = false;

        synchronized (instance) {
            List newTaskList = instance.activityManager.getRecentTasks(
                    instance.maxNumComparison, 2);
            if (newTaskList == null) {
                return false;
            }

            // A size difference counts as a change. Since the snapshot starts empty, the first
            // call returns true for any non-empty list.
            if (newTaskList.size() != instance.recentTasks.size()) {
                instance.recentTasks = newTaskList;
                return true;
            }

            // Lists of equal size are compared entry by entry, in order, by baseIntent text. For
            // example, [A, B, C] and [A, C, B] differ at index 1, so the snapshot is replaced and
            // true is returned.
            for (int i = 0; i < newTaskList.size(); i++) {
                if (!((ActivityManager.RecentTaskInfo) newTaskList.get(i)).baseIntent
                        .toString()
                        .equals(((ActivityManager.RecentTaskInfo)
                            instance.recentTasks.get(i)).baseIntent
                                .toString())) {
                    changed = true;
                    break;
                }
            }

            if (changed) {
                instance.recentTasks = newTaskList;
            }
        }

        return changed;
    }

    public static synchronized TaskInfoManager getInstance() {
        if (instance == null) {
            TaskInfoManager taskStackChecker = new TaskInfoManager();
            // At most three recent tasks are compared unless setMaxNumComparison changes the
            // limit.
            taskStackChecker.maxNumComparison = 3;
            taskStackChecker.recentTasks = new ArrayList();
            taskStackChecker.isMDTopActivityGameAppData = new androidx.lifecycle.MutableLiveData();
            taskStackChecker.enabled = false;
            taskStackChecker.taskChangeListener = new TaskChangeHandler(taskStackChecker);
            instance = taskStackChecker;
        }
        return instance;
    }

    public void deinit() {
        Logger2.i("TaskInfoManager", "deinit");
        remoteAppModeManager.unregisterTaskChangedListener(taskChangeListener);
        context = null;
        enabled = false;
    }

    public androidx.lifecycle.LiveData getIsMDTopActivityGameApp() {
        return isMDTopActivityGameAppData;
    }

    public void init(Context context) {
        Logger2.i("TaskInfoManager", "init");
        try {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            IRemoteAppModeManager remoteAppModeManager = RemoteAppModeHolder.getRemoteAppModeManager();
            this.remoteAppModeManager = remoteAppModeManager;
            // Without a remote manager no listener is registered and no stack updates arrive, yet
            // context and the LiveData are still set.
            if (remoteAppModeManager != null) {
                remoteAppModeManager.init(context);
                this.remoteAppModeManager.setLTWProtocolVersion(8);
                this.remoteAppModeManager.registerTaskChangedListener(context,
                        taskChangeListener);
            }
            this.context = context;
            isMDTopActivityGameAppData.postValue(Boolean.FALSE);
        } catch (NullPointerException e) {
            Logger2.e("TaskInfoManager", e.toString());
        }
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCallback(TaskStackCallback taskStackCallback) {
        Logger2.i("TaskInfoManager", "setCallback");
        callback = taskStackCallback;
    }

    public void setMaxNumComparison(int i) {
        maxNumComparison = i;
    }
}
