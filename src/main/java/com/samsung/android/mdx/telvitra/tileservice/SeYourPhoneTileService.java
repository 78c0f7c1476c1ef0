/*
 * Runs the quick-settings tile for the target app and links the tile's lifecycle to the shared
 * tile view model and data source. onCreate gives the view model an activity manager, a broadcast
 * manager and a system data source. It files diagnostic reports for a missing target or a
 * disallowed sales code, then starts observing state. Each onStartListening builds a fresh tile
 * view, binds it to the view model's tile data and pushes the current state, and onStopListening
 * unbinds it. Standard clicks and vendor toggle calls both go through unlockAndRun while the
 * device is locked. Tile add and remove are written to the data source, which the settings
 * provider reads.
 */
package com.samsung.android.mdx.telvitra.tileservice;

import app.tile.TelviTraTileViewModelImpl;

import app.tile.AppUpdateViewModelImpl;

import telvitra.tile.TelviTraTileView;

import app.res.ColorRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringRes;

import app.device2.DeviceTypes;

import app.diagnostics.DiagMonLogger;

import logging.Logger2;

import app.update.TileViewModel;

import app.telvitra.tile.TileActivityLauncher;
import app.telvitra.tile.TileClickRunnable;
import app.telvitra.tile.TileComponentProvider;
import app.telvitra.tile.TileToggleStateManager;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;
import android.service.quicksettings.TileService;
import android.widget.RemoteViews;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraActivityManager;

public class SeYourPhoneTileService extends TileService {
    public static final int NO_FLAGS = 0;
    private static final String TAG = "SeYourPhoneTileService";
    public AppUpdateViewModelImpl appUpdateInfoManager;
    public TelviTraActivityManager activityManager;
    public SystemDataSource systemDataSource;
    public TelviTraTileView tile;
    public TileViewModel tileViewModel;

    @Override
    public void onCreate() {
        Logger2.d(TAG, "onCreate: in");
        this.tileViewModel = TileComponentProvider.provideTelviTraTileViewModel(this);
        this.appUpdateInfoManager = TileComponentProvider.provideAppComponent(this);
        this.activityManager = TileComponentProvider.provideWindowsActivityManager(this);
        // The launcher and toggle state manager are attached before the activity manager is handed
        // to the view model.
        this.activityManager.setActivityLauncher(new TileActivityLauncher(this));
        this.activityManager.setToggleStateManager(new TileToggleStateManager(this));
        ((TelviTraTileViewModelImpl) this.tileViewModel).setTelviTraActivityManager(this.activityManager);
        ((TelviTraTileViewModelImpl) this.tileViewModel).setTelviTraBroadcastManager(TileComponentProvider.provideTelviTraBroadcastManager(this));
        this.systemDataSource = SystemInjection.provideSystemDataSource(this);
        ((TelviTraTileViewModelImpl) this.tileViewModel).setSystemDataSource(this.systemDataSource);
        String targetPackage = TileComponentProvider.provideTelviTraDataSource(this).getTargetPackageName();
        // These checks only report. Creation continues whether the target is missing or the sales
        // code is not allowed.
        if (this.systemDataSource.isSurePackageNotInstalled(targetPackage)) {
            // The Throwable is never thrown. It only carries the current stack trace into the
            // diagnostic report.
            Throwable tr = new Throwable("ASSERTION ERROR");
            tr.setStackTrace(Thread.currentThread().getStackTrace());
            sendEventReport("onCreate", targetPackage + "is not installed!!!", tr);
        }
        if (SystemInjection.provideSystemPropertyWrapper(this).isSalesCodeNotAllowed()) {
            Throwable tr2 = new Throwable("ASSERTION ERROR");
            tr2.setStackTrace(Thread.currentThread().getStackTrace());
            sendEventReport("onCreate", "The current sale code is not allowed!!", tr2);
        }
        ((TelviTraTileViewModelImpl) this.tileViewModel).registerStateObserver();
        // Each time the service is created, the data source is told the connection state is false.
        TileComponentProvider.provideTelviTraDataSource(this).notifyConnectionState(false);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger2.d(TAG, "onDestroy: in");
        ((TelviTraTileViewModelImpl) this.tileViewModel).unregisterStateObserver();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.d(TAG, "onBind");
        // The same sales code check is repeated on every bind, and binding goes ahead either way.
        if (SystemInjection.provideSystemPropertyWrapper(this).isSalesCodeNotAllowed()) {
            Throwable tr = new Throwable("ASSERTION ERROR");
            tr.setStackTrace(Thread.currentThread().getStackTrace());
            Logger2.d(TAG, "onBind t = " + tr.getMessage());
            sendEventReport("onBind", "The current sale code is not allowed!!", tr);
        }
        return super.onBind(intent);
    }

    @Override
    public void onStartListening() {
        Logger2.d(TAG, "onStartListening: in");
        super.onStartListening();
        // A new view wraps getQsTile() on each listening cycle. The observer registered here is
        // the one onStopListening removes.
        this.tile = new TelviTraTileView(getQsTile());
        this.tile.setTelviTraTileViewModel(this.tileViewModel);
        this.tile.registerObserver(((TelviTraTileViewModelImpl) this.tileViewModel).getTileData());
        // The current state, label and content description are pushed at once from the data source
        // instead of waiting for the next observer update.
        this.tile.updateTile(TileComponentProvider.provideTelviTraDataSource(this).toTileState(), TileComponentProvider.provideTelviTraDataSource(this).getLabel(), TileComponentProvider.provideTelviTraDataSource(this).getContentDescription());
        ((TelviTraTileViewModelImpl) this.tileViewModel).sendUpdateTileStateBroadcast();
        this.appUpdateInfoManager.registerUpdateInfoListener();
        this.appUpdateInfoManager.updateAppUpdateCache(this, false);
    }

    @Override
    public void onClick() {
        Logger2.d(TAG, "onClick: in");
        super.onClick();
        // While locked, the click is deferred through TileClickRunnable variant 0 until unlock.
        // When unlocked with no tile view, that is, outside a listening cycle, the click is
        // dropped.
        if (isLocked()) {
            unlockAndRun(new TileClickRunnable(this, 0));
        } else if (this.tile != null) {
            this.tile.sendTileClickEvent(this);
        }
    }

    /**
     * Vendor toggle entry point. It calls super first, then follows the same locked and unlocked
     * paths as onClick, using runnable variant 1.
     */
    public void semSetToggleButtonChecked(boolean checked) {
        Logger2.d(TAG, "semSetToggleButtonChecked");
        super.semSetToggleButtonChecked(checked);
        if (isLocked()) {
            unlockAndRun(new TileClickRunnable(this, 1));
        } else if (this.tile != null) {
            this.tile.sendTileClickEvent(this);
        }
    }

    /**
     * The checked state is read from the data source's active state, not from the tile view.
     */
    public boolean semIsToggleButtonChecked() {
        return TileComponentProvider.provideTelviTraDataSource(this).isTileActiveState();
    }

    public RemoteViews semGetDetailView() {
        RemoteViews detailView = new RemoteViews(getPackageName(), LayoutRes.quick_panel_detail);
        // The description colour comes from a per-user system setting for the current user, with
        // the app's colour resource as the fallback.
        detailView.setTextColor(IdRes.qp_detail_description, Settings.System.semGetIntForUser(getContentResolver(), "qs_detail_content_secondary_text_color", getColor(ColorRes.tile_description_text_color), ActivityManager.semGetCurrentUser()));
        if (DeviceTypes.isTablet()) {
            detailView.setTextViewText(IdRes.qp_detail_description, getString(StringRes.st_qp_description_tab));
        }
        Logger2.d(TAG, "semGetDetailView");
        return detailView;
    }

    public CharSequence semGetDetailViewTitle() {
        return getString(StringRes.qp_detail_header);
    }

    public Intent semGetSettingsIntent() {
        Logger2.d(TAG, "semGetSettingsIntent");
        // The settings intent is the bridge activity intent with entry "tile".
        return this.activityManager.getBridgeActivityIntent("tile");
    }

    public void sendEventReport(String method, String message, Throwable tr) {
        DiagMonLogger.customEventReport(this, TAG, method, message, tr);
    }

    @Override
    public void onStopListening() {
        Logger2.d(TAG, "onStopListening: in");
        // The tile field is not cleared here. The next onStartListening replaces it.
        if (this.tile != null) {
            this.tile.unregisterObserver(((TelviTraTileViewModelImpl) this.tileViewModel).getTileData());
        }
        this.appUpdateInfoManager.unregisterUpdateInfoListener();
        super.onStopListening();
    }

    @Override
    public void onTileAdded() {
        Logger2.d(TAG, "onTileAdded: in");
        // The added state is stored in the data source. The settings provider checks it to decide
        // whether a switch click also refreshes the app-update cache.
        TileComponentProvider.provideTelviTraDataSource(this).setTileAddedState(true);
        super.onTileAdded();
    }

    @Override
    public void onTileRemoved() {
        Logger2.d(TAG, "onTileRemoved: in");
        TileComponentProvider.provideTelviTraDataSource(this).setTileAddedState(false);
        super.onTileRemoved();
    }
}
