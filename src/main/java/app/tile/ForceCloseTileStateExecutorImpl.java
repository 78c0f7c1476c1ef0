/*
 * Asks the broadcast manager to send a tile-state update for the target package. It skips the
 * broadcast while the data source reports STATE_FRE or when that package is not installed. It
 * keeps no state of its own and uses only the objects passed in.
 */
package app.tile;

import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraActivityManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraBroadcastManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import logging.Logger2;
import app.update.TileStateUsecaseExecutor;

public final class ForceCloseTileStateExecutorImpl implements TileStateUsecaseExecutor {
    public void executeSendUpdateTileStateBroadcast(TelviTraDataSource telviTraDataSource, TelviTraActivityManager telviTraActivityManager, TelviTraBroadcastManager telviTraBroadcastManager, SystemDataSource systemDataSource) {
        Logger2.i("CareYourPhoneForceCloseUsecaseExecutorImpl", "executeSendUpdateTileStateBroadcast : in");
        if (telviTraDataSource.getState() == TelviTraDataSource.State.STATE_FRE) {
            Logger2.i("CareYourPhoneForceCloseUsecaseExecutorImpl", "STATE_FRE : Do NOT sendOnUpdateTileStateBroadcast");
            return;
        }
        // The name is read once, so the install check and the broadcast refer to the same package.
        String targetPackageName = telviTraDataSource.getTargetPackageName();
        if (systemDataSource.isPackageInstalled(targetPackageName)) {
            telviTraBroadcastManager.sendOnUpdateTileStateBroadcast(targetPackageName, systemDataSource);
        }
    }
}
