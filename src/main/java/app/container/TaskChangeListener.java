package app.container;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.RemoteException;

import com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher.ITaskChangeListener;

import app.game.GameDisplayHelper;
import logging.Logger2;
import model.CloseReason;
import app.multidisplay.MultiDisplayCallback;
import app.provider.DeviceVersionInfo;
import app.task.ContainerCheckTask;

import java.util.ArrayList;

/**
 * Routes task events to the manager's containers and to its MultiDisplayCallback. A
 * RemoteException from the callback is only printed, so handling continues after a failed call.
 */
public final class TaskChangeListener implements ITaskChangeListener {

    public final AppExecutionContainerManager containerManager;

    public TaskChangeListener(AppExecutionContainerManager manager) {
        this.containerManager = manager;
    }

    @SuppressLint("NewApi")
    @Override
    public void onTaskPlayed(int taskId, int displayId) {
        // Task-play events are ignored before Android Q and for display -1.
        if (DeviceVersionInfo.getSDKVersion() < Build.VERSION_CODES.Q) return;
        if (displayId == -1) return;

        AppExecutionContainerManager manager = this.containerManager;
        String packageName = GameDisplayHelper.getTopBasePackageOnDisplay(manager.context, displayId);
        // The game notification depends only on the top package of the display, so it is sent even
        // when no container owns that display.
        if (GameDisplayHelper.isGamePackage(packageName)) {
            Logger2.i("AAOW_AppExecutionContainerManager", "+++++++++++onGamePlayed -packageName:" + packageName + ", taskId:" + taskId + ", displayId:" + displayId);
            try {
                MultiDisplayCallback callback = manager.callbackHolder.callback;
                if (callback != null) {
                    callback.onGamePlayed(displayId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Logger2.i("AAOW_AppExecutionContainerManager", "+++++++++++onTaskPlayed - taskId:" + taskId + ", displayId:" + displayId);

        AppExecutionContainer container = manager.containers.findByDisplayId(manager.getContainers(), displayId);
        if (container == null) return;

        // The task id is stored only while the container is still registered in containerMap.
        if (manager.containers.containerMap.containsKey(container.getId())) {
            manager.containers.getById(container.getId()).setTaskId(taskId);
        }

        Logger2.i("AAOW_AppExecutionContainerManager", "+++++++++++onTaskPlayed - AppExecutionContainer : "
                + container.getId() + ", packageName : " + container.getPackageName());

        if (manager.containers.containerMap.containsKey(container.getId())) {
            try {
                MultiDisplayCallback callback = manager.callbackHolder.callback;
                if (callback != null) {
                    callback.onApplicationPlayed(container.getId(), taskId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // When more containers are running than the maximum allows, a ContainerCheckTask is posted
        // on killingHandler to run 1000 ms later.
        if (manager.containers.getRunningCount() > manager.getMaxContainersCount()) {
            manager.killingHandler.postDelayed(new ContainerCheckTask(manager, 3), 1000);
        }
    }

    @Override
    public void onTaskTriedToGoToBackground(int taskId, int displayId) {
        // Events for display -1 are ignored.
        if (displayId == -1) return;

        Logger2.i("AAOW_AppExecutionContainerManager", "+++++++++++onTaskTriedToGoToBackground - taskId:" + taskId + ", displayId:" + displayId);

        AppExecutionContainer container = this.containerManager.containers.findByDisplayId(this.containerManager.getContainers(), displayId);
        if (container == null) return;

        long now = System.currentTimeMillis();
        // A back key pressed less than 1000 ms ago always wins. Otherwise an unset reason (None)
        // becomes AppIsClosed, and any reason already set is kept. For example, a back key at t
        // and this event at t+400 give ClosedByBackKey.
        CloseReason closedReason = (now - container.lastBackKeyTime < 1000) ? CloseReason.ClosedByBackKey
                : container.getClosedReason() == CloseReason.None ? CloseReason.AppIsClosed
                : container.getClosedReason();

        container.close(closedReason);
    }

    @Override
    public void onRecentTaskStackUpdated() {
    }

    @Override
    public void onTaskDisplayChanged(int taskId, int displayId) {
        AppExecutionContainerManager manager = this.containerManager;
        // The container already on the target display adopts the task id, and the callback is told
        // the new container and task pairing.
        AppExecutionContainer existingContainer = manager.containers.findByDisplayId(manager.getContainers(), displayId);
        if (existingContainer != null) {
            if (manager.containers.containerMap.containsKey(existingContainer.getId())) {
                manager.containers.getById(existingContainer.getId()).setTaskId(taskId);
            }
            try {
                MultiDisplayCallback callback = manager.callbackHolder.callback;
                if (callback != null) {
                    callback.onTaskIdUpdated(existingContainer.getId(), taskId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (manager.containers.getRunningCount() > manager.getMaxContainersCount()) {
                manager.killingHandler.postDelayed(new ContainerCheckTask(manager, 3), 1000);
            }
        }
        // Containers still bound to this task, collected only on Android Q and later
        ArrayList<AppExecutionContainer> sameTaskContainers = new ArrayList<>();
        if (DeviceVersionInfo.getSDKVersion() >= Build.VERSION_CODES.Q) {
            for (AppExecutionContainer candidate : manager.containers.getAll()) {
                if (candidate.getTaskId() == taskId) {
                    sameTaskContainers.add(candidate);
                }
            }
        }
        // A container on displayId itself keeps the task. Every other container holding the same
        // task is closed as AppIsMovedToAnotherDisplay and reported to the callback.
        for (AppExecutionContainer container : sameTaskContainers) {
            if (container.getDisplayId() != displayId) {
                if (manager.containers.containerMap.containsKey(container.getId())) {
                    // The task id is cleared to -1 before closing, so the container left behind no
                    // longer carries the task that now runs on displayId.
                    manager.containers.getById(container.getId()).setTaskId(-1);
                }
                CloseReason closeReason = CloseReason.AppIsMovedToAnotherDisplay;
                container.close(closeReason);
                try {
                    MultiDisplayCallback callback = manager.callbackHolder.callback;
                    if (callback != null) {
                        callback.onContainerClosed(container, closeReason);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onTaskRemoved(int taskId) {
        // Before Android Q, task removals are ignored.
        if (DeviceVersionInfo.getSDKVersion() < Build.VERSION_CODES.Q) return;

        AppExecutionContainerManager manager = this.containerManager;
        AppExecutionContainer container = manager.getContainerFromTaskId(taskId);
        if (container == null) return;

        Logger2.i("AAOW_AppExecutionContainerManager", "-----------onTaskRemoved - AppExecutionContainer : "
                + container.getId() + ", packageName : " + container.getPackageName());

        long now = System.currentTimeMillis();
        CloseReason closeReason;

        // Order matters here. Power saving overrides everything, then a recent back key, then the
        // two-second launch window, then the stored reason. With taskCreatedTime at t and removal
        // at t+1500 the result is ClosedImmediatelyAfterLaunching. When taskCreatedTime is -1,
        // lastEventTime is measured instead.
        if (manager.systemDataSource.isLimitedAppsAndHomeScreen()) {
            closeReason = CloseReason.PowerSavingMode;
        } else if (now - container.lastBackKeyTime < 1000) {
            closeReason = CloseReason.ClosedByBackKey;
        } else if ((container.taskCreatedTime != -1 ? now - container.taskCreatedTime < 2000 : now - container.lastEventTime < 2000)
                || (container.interceptedForeground && container.interceptTime != -1 && now - container.interceptTime < 2000)) {
            // Closed within two seconds of launch or of an intercepted foreground event
            closeReason = CloseReason.ClosedImmediatelyAfterLaunching;
        } else if (container.getClosedReason() == CloseReason.None) {
            closeReason = CloseReason.AppIsClosed;
        } else {
            closeReason = container.getClosedReason();
        }

        // Only a container still registered in containerMap is reported and closed. The terminate
        // callback is sent before manager.close runs.
        if (manager.containers.containerMap.containsKey(container.getId())) {
            try {
                manager.callbackHolder.callback.onApplicationTerminated(container.getId(), closeReason);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            manager.close(container.getId(), closeReason);
        }
    }
}
