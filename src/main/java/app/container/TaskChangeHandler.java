/*
 * Listens for task changes from the remote app mode manager on behalf of a TaskInfoManager; only
 * recent-task-stack updates do any work. On each such update it publishes, through the manager's
 * LiveData, whether a game is running on display 0. Then, if the recent-task list really changed,
 * it forwards onTaskStackChanged to the manager's callback.
 */
package app.container;

import android.os.RemoteException;

import com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher.ITaskChangeListener;

import app.multidisplay.TaskStackCallback;
import app.multidisplay.TaskStackCallbackProxy;
import app.game.GameDisplayHelper;
import logging.Logger2;

public final class TaskChangeHandler implements ITaskChangeListener {
    public final TaskInfoManager owner;

    public TaskChangeHandler(TaskInfoManager taskInfoManager) {
        owner = taskInfoManager;
    }

    @Override
    public void onTaskTriedToGoToBackground(int taskId, int displayId) {
    }

    @Override
    public void onTaskPlayed(int taskId, int displayId) {
    }

    @Override
    public void onTaskRemoved(int taskId) {
    }

    @Override
    public void onTaskDisplayChanged(int taskId, int displayId) {
    }

    @Override
    public void onRecentTaskStackUpdated() {
        TaskInfoManager taskInfoManager = owner;
        boolean isGameRunning = false;
        // The game check holds the manager's monitor, which is the same lock hasTaskStackChanged
        // takes.
        synchronized (taskInfoManager) {
            isGameRunning =
                GameDisplayHelper.isGameRunningOnDisplay(
                    taskInfoManager.context, 0
                );
        }
        if (isGameRunning) {
            // postValue delivers the value to observers on the main thread, whatever thread this
            // callback runs on.
            owner.isMDTopActivityGameAppData.postValue(Boolean.TRUE);
            Logger2.d("TaskInfoManager", "Game app runs on MD");
        } else {
            owner.isMDTopActivityGameAppData.postValue(Boolean.FALSE);
            Logger2.d("TaskInfoManager", "General app runs on MD");
        }
        try {
            TaskStackCallback taskStackCallbackProxy = owner.callback;
            if (taskStackCallbackProxy != null) {
                Logger2.i("TaskInfoManager", "+++++++++++onRecentTaskStackUpdated");
                // When hasTaskStackChanged reports a change, it also replaces the stored list. The
                // callback must be a TaskStackCallbackProxy for the cast below to hold.
                if (TaskInfoManager.hasTaskStackChanged(owner)) {
                    ((TaskStackCallbackProxy) owner.callback).onTaskStackChanged();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
