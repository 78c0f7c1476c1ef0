/*
 * Click listener that dispatches on an int type: type 0 forwards the click to DebugAuthFragment's
 * sign-in action, and any other type runs the store-launch flow of SeYourPhoneStoreBridgeActivity.
 * That flow does nothing more than log when the stub app check returns true or a progress bar is
 * already showing. It shows a no-network dialog when the device is offline. Otherwise it registers
 * a broadcast receiver once, shows progress, and then either launches the store UI or starts
 * polling for update information.
 */
package com.samsung.android.mdx.appupdate.debug.view.fragment;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;
import com.samsung.android.mdx.telvitra.system.impl.AppUpdateManagerImpl;
import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneStoreBridgeActivity;

import app.res.StringRes;
import app.provider.DeviceVersionInfo;
import app.tile.AppUpdateViewModelImpl;
import app.diagnostics.AnalyticsLogger;
import logging.Logger2;
import app.telvitra.tile.DialogClickListener;
import app.telvitra.tile.StoreBridgeReceiver;
import app.telvitra.tile.StoreInfoPoller;
import app.telvitra.tile.TileComponentProvider;

public final class StoreBridgeClickListener implements View.OnClickListener {
    /**
     * The object the click acts on. Its runtime type must match type: a DebugAuthFragment for 0
     * and a SeYourPhoneStoreBridgeActivity for anything else, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;
    public final int type;

    public StoreBridgeClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.type) {
            case 0:
                DebugAuthFragment.onSignInClick((DebugAuthFragment) target, view);
                return;
            default: {
                Uri tileProviderUri = SeYourPhoneStoreBridgeActivity.TILE_PROVIDER_URI;
                SeYourPhoneStoreBridgeActivity activity = (SeYourPhoneStoreBridgeActivity) target;
                // A true result only logs; this branch starts no dialog and no store request.
                if (activity.checkStubAppEnabled()) {
                    Logger2.i("SeYourPhoneStoreBridgeActivity", "onClick: launch dialog for disabled stub apk.");
                } else if (!activity.progressVisible) {
                    Logger2.i("SeYourPhoneStoreBridgeActivity", "onClick: in");
                    AnalyticsLogger.sendEventLog("101", "1009");
                    if (!TileComponentProvider.provideDeviceInfoManager(activity.selfActivity).isNetworkAvailable()) {
                        Logger2.e("SeYourPhoneStoreBridgeActivity", "onClick: Network is not available.");
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(activity.getString(StringRes.store_bridge_activity_no_network_connection_popup_title));
                        builder.setMessage(activity.getString(StringRes.store_bridge_activity_no_network_connection_popup_body));
                        builder.setNeutralButton(activity.getString(StringRes.store_bridge_activity_no_network_connection_popup_ok),
                                new DialogClickListener(1));
                        builder.create().show();
                    } else {
                        // The receiver is created and registered only while the field is null, so
                        // repeated taps reuse one registration.
                        if (activity.uiEventReceiver == null) {
                            activity.uiEventReceiver = new StoreBridgeReceiver(activity);
                            // From API 33 this registerReceiver overload takes an export flag; 2
                            // is Context.RECEIVER_EXPORTED.
                            if (DeviceVersionInfo.getSDKVersion() >= 33) {
                                activity.selfActivity.registerReceiver(activity.uiEventReceiver,
                                        new IntentFilter("com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneStoreBridgeActivity.action"),
                                        2);
                            } else {
                                activity.selfActivity.registerReceiver(activity.uiEventReceiver,
                                        new IntentFilter("com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneStoreBridgeActivity.action"));
                            }
                        }
                        // The progress bar is shown before the compatibility check, for both the
                        // polling branch and the direct store launch.
                        activity.enableProgressBar(true);
                        AppUpdateViewModelImpl appComponent = TileComponentProvider.provideAppComponent(activity.selfActivity);
                        AppUpdateManagerImpl appUpdateManager = new AppUpdateManagerImpl(activity.selfActivity);
                        AppUpdateManager.CompatibilityStatus compatibilityStatus = appUpdateManager.getCompatibilityStatus();
                        // Only FORCE_UPDATE_REQUIRED and NORMAL_UPDATE_NEEDED count as known store
                        // info. Any other status registers the update listener, refreshes the
                        // update cache and starts a StoreInfoPoller driven by a handler on the
                        // main looper.
                        if (compatibilityStatus != AppUpdateManager.CompatibilityStatus.FORCE_UPDATE_REQUIRED
                                && compatibilityStatus != AppUpdateManager.CompatibilityStatus.NORMAL_UPDATE_NEEDED) {
                            Logger2.e("SeYourPhoneStoreBridgeActivity", "onClick: Store info is not set yet.");
                            appComponent.registerUpdateInfoListener();
                            appComponent.updateAppUpdateCache(activity, false);
                            Handler handler = new Handler(activity.selfActivity.getMainLooper());
                            new StoreInfoPoller(activity, appUpdateManager, handler, appComponent).start();
                        } else {
                            // With store info known, the store UI opens through the content
                            // provider and the update listener is unregistered, since no polling
                            // is started.
                            activity.launchStoreUiViaContentProvider(activity.selfActivity);
                            appComponent.unregisterUpdateInfoListener();
                        }
                    }
                } else {
                    Logger2.e("SeYourPhoneStoreBridgeActivity", "onClick: in but previous request is ongoing, skip this.");
                }
                return;
            }
        }
    }
}
