/*
 * Callback contract for task events: recent-task list refreshes, a task's display changing, a task
 * playing, a task's removal, and attempts to send it to the background.
 */
package com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher;

public interface ITaskChangeListener {
    void onRecentTaskStackUpdated();

    void onTaskDisplayChanged(int taskId, int displayId);

    void onTaskPlayed(int taskId, int displayId);

    void onTaskRemoved(int taskId);

    void onTaskTriedToGoToBackground(int taskId, int displayId);
}
