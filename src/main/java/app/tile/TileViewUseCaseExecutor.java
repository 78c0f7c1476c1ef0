/*
 * Carries out tile and settings actions using the data source, activity manager and broadcast
 * manager passed into each call, and publishes the tile's display state. Most execute methods
 * first check that the target package is installed; when it is not, they log and return without
 * doing anything. The store and bridge launches skip that check. executeUpdateTileLiveData builds
 * a TileState from the data source and posts it to the single LiveData field, which
 * getTileLiveData exposes to observers.
 */
package app.tile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraActivityManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraBroadcastManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import app.device2.RegionUtils;
import app.res.StringRes;
import app.update.TileState;
import app.update.TileUseCaseExecutor;
import logging.Logger2;

/**
 * Use case executor for the tile view.
 */
public final class TileViewUseCaseExecutor implements TileUseCaseExecutor {
    /**
     * Holds the latest TileState. It is written with postValue, so updates may come from any
     * thread and observers receive them on the main thread.
     */
    public final MutableLiveData tileLiveData = new MutableLiveData();



    /**
     * Guard shared by the execute methods: returns true when the system data source reports the
     * target package installed; otherwise it logs an error with the package name and returns
     * false.
     */
    public static boolean isTargetPackageInstalled(
            TelviTraDataSource dataSource, SystemDataSource systemDataSource) {
        String pkgName = dataSource.getTargetPackageName();
        if (systemDataSource.isPackageInstalled(pkgName)) {
            return true;
        }
        Logger2.e("TileViewUseCaseExecutorImpl", "Can't find package = " + pkgName);
        return false;
    }


    public void executeBridgeActivityWithTileCollapse(TelviTraActivityManager activityManager) {
        activityManager.launchBridgeActivityAndTileCollapse("tile");
    }

    public void executeFirstRunLaunch(TelviTraDataSource dataSource,
                                      TelviTraActivityManager activityManager,
                                      SystemDataSource systemDataSource,
                                      String name) {
        Logger2.i("TileViewUseCaseExecutorImpl", "executeLaunchBridgeActivity: in");
        if (!isTargetPackageInstalled(dataSource, systemDataSource)) {
            return;
        }

        activityManager.launchActivity(dataSource.getTargetPackageName(), name);
    }

    public void executeFirstRunLaunchWithTileCollapse(TelviTraDataSource dataSource,
                                                      TelviTraActivityManager activityManager,
                                                      SystemDataSource systemDataSource) {
        Logger2.i("TileViewUseCaseExecutorImpl", "executeFirstRunLaunchWithTileCollapse: in");
        if (!isTargetPackageInstalled(dataSource, systemDataSource)) {
            return;
        }
        activityManager.launchActivityAndTileCollapse(dataSource.getTargetPackageName());
    }

    public void executeSendSettingsClickedMessage(TelviTraDataSource dataSource,
                                                  TelviTraBroadcastManager broadcastManager, SystemDataSource systemDataSource) {
        Logger2.i("TileViewUseCaseExecutorImpl", "executeSendSettingsClickedMessage: in");
        if (!isTargetPackageInstalled(dataSource, systemDataSource)) {
            return;
        }

        broadcastManager.sendOnClickBroadcast("settings", dataSource.getTargetPackageName(),
                dataSource.getState(), systemDataSource);
    }

    public void executeSendSettingsSwitchChangedMessage(TelviTraDataSource dataSource,
                                                        TelviTraBroadcastManager broadcastManager,
                                                        SystemDataSource systemDataSource,
                                                        boolean isChecked) {
        Logger2.i("TileViewUseCaseExecutorImpl", "NAL+ : executeSendSettingsSwitchChangedMessage: in - isChecked" + isChecked);
        if (!isTargetPackageInstalled(dataSource, systemDataSource)) {
            return;
        }

        // Acts only on China models outside the first-run state; otherwise nothing is sent.
        if (RegionUtils.isChnModel() && !dataSource.isFirstRunState()) {
            // Switching off saves the current state, then sends a settings click carrying that
            // state if it is one of the three on states. For example, STATE_ON_CONNECTED is saved
            // and sent, while any other state is saved but not sent.
            if (!isChecked) {
                TelviTraDataSource.State cState = dataSource.getState();
                dataSource.saveState(cState);
                switch (cState) {
                    case STATE_ON_CONNECTED:
                    case STATE_ON_SIGNED_OUT:
                    case STATE_ON_DISCONNECTED:
                        broadcastManager.sendOnClickBroadcast("settings", dataSource.getTargetPackageName(), cState, systemDataSource);
                }
            } else {
                // Switching back on reads the state saved at switch-off. If it was one of the
                // three on states, a settings click is sent with STATE_OFF instead of the saved
                // state. The saved state is not cleared here, so a repeated switch-on with the
                // same saved value sends again.
                TelviTraDataSource.State savedState = dataSource.getSavedState();
                switch (savedState) {
                    case STATE_ON_CONNECTED:
                    case STATE_ON_SIGNED_OUT:
                    case STATE_ON_DISCONNECTED:
                        broadcastManager.sendOnClickBroadcast("settings", dataSource.getTargetPackageName(), TelviTraDataSource.State.STATE_OFF, systemDataSource);
                }
            }
        }
    }

    public void executeSendTileClickedMessage(TelviTraDataSource dataSource,
                                              TelviTraBroadcastManager broadcastManager,
                                              SystemDataSource systemDataSource) {
        Logger2.i("TileViewUseCaseExecutorImpl", "executeSendTileClickedMessage: in");
        if (!isTargetPackageInstalled(dataSource, systemDataSource)) return;

        broadcastManager.sendOnClickBroadcast("tile", dataSource.getTargetPackageName(),
                dataSource.getState(), systemDataSource);
    }

    public void executeStoreLaunchFromSettings(TelviTraActivityManager activityManager) {
        Logger2.i("TileViewUseCaseExecutorImpl", "executeStoreLaunchFromSettings: in");
        activityManager.launchStoreBridgeActivity("settings");
    }

    public void executeStoreLaunchWithTileCollapse(TelviTraActivityManager activityManager) {
        Logger2.i("TileViewUseCaseExecutorImpl", "executeStoreLaunchWithTileCollapse: in");
        activityManager.launchStoreBridgeActivityAndTileCollapse();
    }

    public void executeUpdateTileLiveData(TelviTraDataSource dataSource) {
        Logger2.d("TileViewUseCaseExecutorImpl", "executeUpdateTileLiveData: in");

        TileState tileState = new TileState();
        tileState.setState(dataSource.toTileState());
        // The label is qp_tile_title when the settings switch is disabled, the data source label
        // when the tile is on and connected, and qp_tile_title otherwise. A disabled switch
        // therefore hides the connected label even while connected.
        tileState.setLabel(dataSource.isSettingsSwitchDisabled()
                ? dataSource.getString(StringRes.qp_tile_title)
                : dataSource.isStateOnAndConnected()
                ? dataSource.getLabel()
                : dataSource.getString(StringRes.qp_tile_title));
        // The content description is the data source's own only when on and connected, otherwise
        // qp_detail_header; the switch is not consulted.
        tileState.setContentDescription(dataSource.isStateOnAndConnected()
                ? dataSource.getContentDescription()
                : dataSource.getString(StringRes.qp_detail_header));
        tileLiveData.postValue(tileState);
    }

    public LiveData getTileLiveData() {
        return tileLiveData;
    }
}
