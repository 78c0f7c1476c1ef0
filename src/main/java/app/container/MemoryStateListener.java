package app.container;

import android.os.RemoteException;

import app.multidisplay.MultiDisplayCallback;
import app.res.StringRes;

public final class MemoryStateListener {
    public final AppExecutionContainerManager manager;

    public MemoryStateListener(AppExecutionContainerManager appExecutionContainerManager) {
        this.manager = appExecutionContainerManager;
    }

    /**
     * The adapter is told first. Then the toast shows on the container from getMostRecent, which
     * blocks up to one second.
     */
    public void onLowMemoryDetected() {
        AppExecutionContainerManager appExecutionContainerManager = this.manager;
        MultiDisplayCallback multiDisplayCallback = appExecutionContainerManager.callbackHolder.adapter;
        if (multiDisplayCallback != null) {
            try {
                multiDisplayCallback.onLowMemoryDetected();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        AppExecutionContainer mostRecent = appExecutionContainerManager.containerRepository.getMostRecent();
        if (mostRecent != null) {
            mostRecent.showToast(appExecutionContainerManager.context.getString(StringRes.low_memory_warning_toast), 1);
        }
    }

    /**
     * Only forwards the state. A RemoteException is printed and dropped.
     */
    public void onMemoryStateChanged(boolean isLowMemory) {
        CallbackHolder callbackHolder = this.manager.callbackHolder;
        try {
            MultiDisplayCallback multiDisplayCallback = callbackHolder.adapter;
            if (multiDisplayCallback != null) {
                multiDisplayCallback.onMemoryStateChanged(isLowMemory);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
