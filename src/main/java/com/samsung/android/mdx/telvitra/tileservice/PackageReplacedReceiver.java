/*
 * Reacts to package-replaced broadcasts for this app and for the companion package. When this app
 * itself is replaced, it re-registers the update-info listener, refreshes the app update cache
 * with true and sends a replace-package broadcast. When the companion package is replaced, it
 * refreshes the cache with true and sends a tile-state update. When the messaging package from
 * getBroadcastPackageList is replaced, it refreshes the cache with false and sends a
 * replace-package broadcast.
 */
package com.samsung.android.mdx.telvitra.tileservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.telvitra.tile.TileComponentProvider;

import app.update.UpdateInfoListener;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraBroadcastManager;

import java.util.ArrayList;

import logging.Logger2;

public class PackageReplacedReceiver extends BroadcastReceiver {
    final private static String TAG = "PackageReplacedReceiver";
    /**
     * Companion package name. It is matched against replaced packages and is also the first entry
     * of getBroadcastPackageList.
     */
    private static final String YPC_PACKAGE = "com.microsoft.appmanager";

    /**
     * Builds a new list on each call. The second entry is whatever string the messaging package
     * floating feature holds.
     */
    public static ArrayList<String> getBroadcastPackageList() {
        ArrayList<String> packages = new ArrayList<>();
        packages.add(YPC_PACKAGE);

        final SemFloatingFeature semFloatingFeature = SemFloatingFeature.getInstance();
        packages.add(semFloatingFeature.getString("SEC_FLOATING_FEATURE_MESSAGE_CONFIG_PACKAGE_NAME"));
        return packages;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Switching on a null String throws NullPointerException, so a missing action must return
        // here first.
        if (intent == null || intent.getAction() == null) {
            Logger2.e(TAG, "onReceived: intent or getAction is null.");
            return;
        }
        Logger2.d(TAG, "onReceived " + intent.getAction());
        // Both collaborators are obtained before the switch, even for actions that match no case.
        TelviTraBroadcastManager telviTraBroadcastManager = TileComponentProvider.provideTelviTraBroadcastManager(context);
        SystemDataSource systemDataSource = SystemInjection.provideSystemDataSource(context);

        switch (intent.getAction()) {
            case Intent.ACTION_MY_PACKAGE_REPLACED:
                UpdateInfoListener listener = TileComponentProvider.provideAppComponent(context);
                listener.registerUpdateInfoListener();
                // For this app's own replacement the cache is refreshed with true before the
                // replace broadcast names this package.
                listener.updateAppUpdateCache(context, true);
                telviTraBroadcastManager.sendOnReplacePackageBroadcast(
                        YPC_PACKAGE,
                        context.getPackageName(),
                        systemDataSource);
                break;
            case Intent.ACTION_PACKAGE_REPLACED:
                Uri uri = intent.getData();
                if (uri != null) {
                    // For package-replaced broadcasts the data URI has the form package:<name>, so
                    // the scheme-specific part is the package name.
                    String packageName = uri.getSchemeSpecificPart();
                    // The companion package is tested first. The list branch also contains that
                    // name, so in practice it only handles the other listed package.
                    if (YPC_PACKAGE.equals(packageName)) {
                        Logger2.i(TAG, "YPC_PACKAGE is replaced. [" + packageName + "]");
                        UpdateInfoListener listener2 = TileComponentProvider.provideAppComponent(context);
                        listener2.registerUpdateInfoListener();
                        listener2.updateAppUpdateCache(context, true);
                        // The companion package triggers a tile-state update rather than a
                        // replace-package broadcast.
                        telviTraBroadcastManager.sendOnUpdateTileStateBroadcast(YPC_PACKAGE, systemDataSource);
                    } else if (getBroadcastPackageList().contains(packageName)) {
                        Logger2.d(TAG, "getBroadcastPackageList is replaced. [" + packageName + "]");
                        UpdateInfoListener listener3 = TileComponentProvider.provideAppComponent(context);
                        listener3.registerUpdateInfoListener();
                        // Unlike the two cases above, the cache is refreshed with false here.
                        listener3.updateAppUpdateCache(context, false);
                        telviTraBroadcastManager.sendOnReplacePackageBroadcast(YPC_PACKAGE, packageName, systemDataSource);
                    }
                }
                break;
        }
    }
}
