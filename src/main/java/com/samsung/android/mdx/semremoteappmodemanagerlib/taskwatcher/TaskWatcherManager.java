/*
 * Fans out task events from one SemRemoteAppModeManager task-change callback to a set of
 * ITaskChangeListener instances. Adding the first listener triggers setup: the built-in display
 * ids are read, then the shared callback is registered with the manager. Removing the last
 * listener unregisters it. For each event the callback loops over the listener set, and a task
 * played on a display that is not built in also signals a recent-task refresh. getInstance returns
 * a subclass on API level 30 and below.
 */
package com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;

import com.samsung.android.remoteappmode.SemRemoteAppModeManager;

import java.util.HashSet;
import java.util.Iterator;

public class TaskWatcherManager implements ITaskWatcherManager {
    /**
     * Ids of displays in the built-in category. updateBuiltinDisplayList fills it before the
     * callback is registered, and it is null until then.
     */
    private HashSet<Integer> mBuiltInDisplayIdList;
    SemRemoteAppModeManager mRemoteAppModeManager;
    /**
     * Because this is a HashSet, adding the same listener twice keeps one entry, and that listener
     * receives each event once.
     */
    HashSet<ITaskChangeListener> mTaskChangeListenerSet = new HashSet<>();
    private SemRemoteAppModeManager.TaskChangeListener mSemTaskChangeListener = new SemRemoteAppModeManager.TaskChangeListener() {
        public void onRecentTaskListUpdated() {
            Iterator it = TaskWatcherManager.this.mTaskChangeListenerSet.iterator();
            while (it.hasNext()) {
                ((ITaskChangeListener) it.next()).onRecentTaskStackUpdated();
            }
        }

        public void onTaskDisplayChanged(int taskId, int displayId) {
            Iterator it = TaskWatcherManager.this.mTaskChangeListenerSet.iterator();
            while (it.hasNext()) {
                ((ITaskChangeListener) it.next()).onTaskDisplayChanged(taskId, displayId);
            }
        }

        public void onTaskPlayed(int taskId, int displayId) {
            Iterator it = TaskWatcherManager.this.mTaskChangeListenerSet.iterator();
            while (it.hasNext()) {
                ITaskChangeListener listener = (ITaskChangeListener) it.next();
                listener.onTaskPlayed(taskId, displayId);
                // Example: with built-in ids {0}, a task played on display 2 gives onTaskPlayed
                // and then onRecentTaskStackUpdated, while a task played on display 0 gives only
                // onTaskPlayed.
                if (!TaskWatcherManager.this.mBuiltInDisplayIdList.contains(Integer.valueOf(displayId))) {
                    listener.onRecentTaskStackUpdated();
                }
            }
        }

        public void onTaskRemoved(int taskId) {
            Iterator it = TaskWatcherManager.this.mTaskChangeListenerSet.iterator();
            while (it.hasNext()) {
                ((ITaskChangeListener) it.next()).onTaskRemoved(taskId);
            }
        }

        public void onTaskTriedToGoToBackground(int taskId, int displayId) {
            Iterator it = TaskWatcherManager.this.mTaskChangeListenerSet.iterator();
            while (it.hasNext()) {
                ((ITaskChangeListener) it.next()).onTaskTriedToGoToBackground(taskId, displayId);
            }
        }
    };

    public TaskWatcherManager(SemRemoteAppModeManager manager) {
        this.mRemoteAppModeManager = manager;
    }

    public static TaskWatcherManager getInstance(SemRemoteAppModeManager manager) {
        // API level 30 or lower gets TaskWatcherManagerR, which also listens to the platform task
        // stack.
        if (Build.VERSION.SDK_INT <= 30) {
            return new TaskWatcherManagerR(manager);
        }
        return new TaskWatcherManager(manager);
    }

    private void updateBuiltinDisplayList(Context context) {
        // The set is rebuilt from scratch each time, so ids of displays that have gone since the
        // last registration are dropped.
        Display[] displays = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays("com.samsung.android.hardware.display.category.BUILTIN");
        this.mBuiltInDisplayIdList = new HashSet<>();
        for (Display d : displays) {
            this.mBuiltInDisplayIdList.add(Integer.valueOf(d.getDisplayId()));
        }
    }

    public void registerListener(Context context, ITaskChangeListener listener) {
        // Setup runs only on the change from no listeners to one, so a second listener does not
        // register the callback again. For this reason the check must come before the add.
        if (this.mTaskChangeListenerSet.isEmpty()) {
            registerListenerInternal(context);
        }
        this.mTaskChangeListenerSet.add(listener);
    }

    public void registerListenerInternal(Context context) {
        // Display ids are read first so that onTaskPlayed finds the set filled once events start
        // arriving.
        updateBuiltinDisplayList(context);
        this.mRemoteAppModeManager.registerTaskChangeListener(this.mSemTaskChangeListener);
    }

    @Override // com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher.ITaskWatcherManager
    public void registerTaskChangedListener(Context context, ITaskChangeListener listener) {
        registerListener(context, listener);
    }

    public boolean unregisterListener(ITaskChangeListener listener) {
        this.mTaskChangeListenerSet.remove(listener);
        // Returns false while other listeners remain. Once the set is empty the callback is
        // unregistered and true is returned, even if the listener was never in the set.
        if (!this.mTaskChangeListenerSet.isEmpty()) {
            return false;
        }
        unregisterListenerInternal();
        return true;
    }

    public void unregisterListenerInternal() {
        this.mRemoteAppModeManager.unregisterTaskChangeListener(this.mSemTaskChangeListener);
    }

    @Override // com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher.ITaskWatcherManager
    public boolean unregisterTaskChangedListener(ITaskChangeListener listener) {
        return unregisterListener(listener);
    }
}
