/*
 * Handles the stub update broadcast. With no network it shows a toast and stops; otherwise it
 * registers for update info and reads the compatibility status from a new AppUpdateManagerImpl.
 * When an update is already known to be needed, it asks the content provider at PROVIDER_URI to
 * open the update UI and unregisters the listener. Otherwise it refreshes the update cache and
 * hands the listener and the manager to an AppUpdateReceiverTask.
 */
package com.samsung.android.mdx.telvitra.tileservice;

import app.res.StringRes;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;
import com.samsung.android.mdx.telvitra.system.impl.AppUpdateManagerImpl;

import logging.Logger2;

import app.update.UpdateInfoListener;

import app.telvitra.tile.AppUpdateReceiverTask;
import app.telvitra.tile.TileComponentProvider;

/**
 * BroadcastReceiver that handles app update requests for the stub.
 */
public class StubAppUpdateBroadcastReceiver extends  BroadcastReceiver {

    public static final Uri PROVIDER_URI = Uri.parse("content://com.samsung.android.mdx.telvitra.Tile.Provider");

    /**
     * Opens the update UI by calling the provider at PROVIDER_URI with a method name carrying the
     * sub-method triggerAppUpdateUIWithoutLog, with this package's name as arg and no extras. The
     * application context serves only as a presence check; when there is none, the call is skipped
     * and an error is logged.
     */
    public static void launchStoreUiViaContentProvider(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            Logger2.i(StubAppUpdateBroadcastReceiver.class.getSimpleName(), "launchStoreUiViaContentProvider : packageName = " + applicationContext.getPackageName());
            ContentResolver resolver = context.getContentResolver();
            String packageName = context.getPackageName();
            resolver.call(PROVIDER_URI, "Compatibility@triggerAppUpdateUIWithoutLog", packageName, null);
        } else {
            Logger2.e(StubAppUpdateBroadcastReceiver.class.getSimpleName(), "launchStoreUiViaContentProvider: Context is null.");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        String action = intent.getAction();

        // Show update UI if action is as expected
        if ("com.samsung.android.mdx.telvitra.Update.Stub".equals(action)) {

            Logger2.d(StubAppUpdateBroadcastReceiver.class.getSimpleName(), "onReceive: action = com.samsung.android.mdx.telvitra.Update.Stub");

            // Leaving before the listener is registered means nothing needs unregistering on this
            // path.
            if (!TileComponentProvider.provideDeviceInfoManager(context).isNetworkAvailable()) {
                Logger2.e(StubAppUpdateBroadcastReceiver.class.getSimpleName(), "onReceive: Network is not available.");
                int resId = StringRes.store_bridge_activity_network_error_toast;
                String message = context.getString(resId);
                SystemInjection.provideSystemDataSource(context).showShortToast(message);
                return;
            }

            // Get app update manager
            UpdateInfoListener appUpdateViewModel = TileComponentProvider.provideAppComponent(context);
            appUpdateViewModel.registerUpdateInfoListener();
            AppUpdateManagerImpl appUpdateManagerImpl = new AppUpdateManagerImpl(context);

            AppUpdateManager.CompatibilityStatus compatibilityStatus = appUpdateManagerImpl.getCompatibilityStatus();
            // Any status other than FORCE_UPDATE_REQUIRED or NORMAL_UPDATE_NEEDED is treated as
            // store info not yet known, so the cache is refreshed and the task takes over. The
            // listener stays registered because it is passed to the task.
            if ((compatibilityStatus != AppUpdateManager.CompatibilityStatus.FORCE_UPDATE_REQUIRED)
                    && (compatibilityStatus != AppUpdateManager.CompatibilityStatus.NORMAL_UPDATE_NEEDED)) {
                Logger2.e(StubAppUpdateBroadcastReceiver.class.getSimpleName(), "onReceive: Store info is not set yet.");
                appUpdateViewModel.updateAppUpdateCache(context, false);
                AppUpdateReceiverTask appUpdateReceiverTask = new AppUpdateReceiverTask(this, appUpdateManagerImpl, context, appUpdateViewModel);
                appUpdateReceiverTask.start();
            } else {
                launchStoreUiViaContentProvider(context);
                appUpdateViewModel.unregisterUpdateInfoListener();
            }
        }
    }
}
