/*
 * Relays secure-app launch and removal notifications from the remote app mode manager to the
 * multi-display callback, converting the platform task id into the id of the container that hosts
 * that task. Both handlers find the container through the manager and skip the callback when no
 * container owns the task or no callback is registered. Only the launch handler also records an
 * analytics event, and it sends that event even when no container matched.
 */
package app.container;

import android.os.RemoteException;

import com.samsung.android.mdx.semremoteappmodemanagerlib.RemoteAppModeManager;

import app.diagnostics.AnalyticsLogger;
import logging.Logger2;
import app.multidisplay.MultiDisplayCallback;

public final class SecureAppListener implements RemoteAppModeManager.ISecureAppChangedListener {

    public final AppExecutionContainerManager containerManager;

    public SecureAppListener(AppExecutionContainerManager manager) {
        this.containerManager = manager;
    }

    @Override
    public void onSecuredAppLaunched(int taskId, String packageName) {
        Logger2.i("AAOW_AppExecutionContainerManager", "onSecuredAppLaunched - taskID : " + taskId + ", packageName : " + packageName);
        AppExecutionContainerManager manager = this.containerManager;
        AppExecutionContainer container = manager.getContainerFromTaskId(taskId);
        if (container != null) {
            try {
                // The callback is read from the holder at each event, so a callback registered or
                // cleared between events takes effect on the next notification.
                MultiDisplayCallback callback = manager.callbackHolder.callback;
                if (callback != null) {
                    callback.onSecureAppLaunched(container.getId());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        AnalyticsLogger.sendEventLog("1024");
    }

    @Override
    public void onSecuredAppRemoved(int taskId, String packageName) {
        Logger2.i("AAOW_AppExecutionContainerManager", "onSecuredAppRemoved - taskID : " + taskId + ", packageName : " + packageName);
        AppExecutionContainerManager manager = this.containerManager;
        AppExecutionContainer container = manager.getContainerFromTaskId(taskId);
        if (container != null) {
            try {
                MultiDisplayCallback callback = manager.callbackHolder.callback;
                if (callback != null) {
                    callback.onSecureAppRemoved(container.getId());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
