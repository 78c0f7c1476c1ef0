/*
 * Passes device lock changes from the system data source to the manager's registered callback,
 * logging each change first. With no callback registered the change is only logged, and a
 * RemoteException from the callback is printed and swallowed.
 */
package app.container;

import android.os.RemoteException;

import logging.Logger2;
import app.multidisplay.MultiDisplayCallback;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;

public final class DeviceLockListener implements SystemDataSource.DeviceLockStateListener {
    public final AppExecutionContainerManager manager;

    public DeviceLockListener(AppExecutionContainerManager appExecutionContainerManager) {
        this.manager = appExecutionContainerManager;
    }

    @Override
    public final void onDeviceLockStateChanged(boolean isLocked) {
        AppExecutionContainerManager appExecutionContainerManager = this.manager;
        Logger2.i("AAOW_AppExecutionContainerManager", "onDeviceLockStateChanged - isLocked : " + isLocked);
        // The holder's callback is read on every event, so registering or clearing it takes effect
        // at the next lock change.
        CallbackHolder callbackHolder = appExecutionContainerManager.callbackHolder;
        try {
            MultiDisplayCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onDeviceLockStateChanged(isLocked);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
