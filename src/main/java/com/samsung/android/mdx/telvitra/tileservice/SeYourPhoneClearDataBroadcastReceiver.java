/*
 * When a package's data is cleared, it resets the tile data source state to STATE_DEFAULT if the
 * broadcast's data string contains the target package name. Other actions and other packages are
 * ignored.
 */
package com.samsung.android.mdx.telvitra.tileservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.telvitra.tile.TileComponentProvider;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import logging.Logger2;

public class SeYourPhoneClearDataBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "SeYourPhoneClearDataBroadcastReceiver";

    public SeYourPhoneClearDataBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first in equals, so a null action simply fails the test.
        if ("android.intent.action.PACKAGE_DATA_CLEARED".equals(intent.getAction()) ) {
            Logger2.d(TAG, "onReceive android.intent.action.PACKAGE_DATA_CLEARED");

            String ypcPackageName = TileComponentProvider.provideTelviTraDataSource(context).getTargetPackageName();
            String folderPath = intent.getDataString();

            // This is a substring test on the data string, e.g. "package:" followed by the target
            // name matches. A null data string skips the reset.
            if(folderPath != null && folderPath.contains(ypcPackageName)) {
                TileComponentProvider.provideTelviTraDataSource(context).setState(TelviTraDataSource.State.STATE_DEFAULT);
                Logger2.i(TAG, "onReceive android.intent.action.PACKAGE_DATA_CLEARED OK!!!!");
            }
        }
    }
}
