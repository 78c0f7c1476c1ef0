/*
 * Receives SemWindowManager fold and table-mode callbacks for one FoldStateManager, merges them
 * into one folded-or-table flag and, when that flag flips, calls each observer in the manager's
 * set. It then writes the raw values back into the manager's fields, which serve as the baseline
 * for the next callback.
 */
package app.device2;

import com.samsung.android.view.SemWindowManager;

import java.util.Iterator;

import logging.Logger2;
import app.provider.DeviceVersionInfo;
import graphics.compat.EnumNames;

public final class FoldStateRelay implements SemWindowManager.FoldStateListener {
    public final FoldStateManager foldStateManager;

    public FoldStateRelay(FoldStateManager foldStateManager) {
        this.foldStateManager = foldStateManager;
    }

    public final void updateFoldState(boolean foldState, boolean tableModeState) {
        // Example: folded false and tableMode true gives true; a fold callback of true still gives
        // true, so no observer is called, but folded is stored.
        boolean lastFolded = foldStateManager.folded || foldStateManager.tableMode;
        boolean newFolded = foldState || tableModeState;

        if (lastFolded != newFolded) {
            Iterator iterator = foldStateManager.listeners.iterator();

            while (iterator.hasNext()) {
                FoldStateObserver listener = (FoldStateObserver) iterator.next();
                // Observers get the manager's fresh query, not newFolded.
                boolean state = foldStateManager.isFoldedOrTableMode();
                Logger2.i("FoldStateManager", "isFoldedOrTable : " + state);
                listener.onFoldStateChanged(state);
            }
        }

        foldStateManager.folded = foldState;
        foldStateManager.tableMode = tableModeState;
        foldStateManager.lastFoldState = foldState || tableModeState;
    }

    public void onFoldStateChanged(boolean state) {
        EnumNames.logBoolean("onFoldStateChanged : ", "FoldStateManager", state);
        updateFoldState(state, this.foldStateManager.tableMode);
    }

    public void onTableModeChanged(boolean state) {
        // At SDK 30 and below table-mode callbacks are ignored, matching isFoldedOrTableMode.
        if (DeviceVersionInfo.getSDKVersion() > 30) {
            updateFoldState(this.foldStateManager.folded, state);
        }

    }
}
