/*
 * Reacts to the transfer-done broadcast by asking another app's account-state provider to restore,
 * then logs the result code it returns. Broadcasts with any other action are ignored.
 */
package com.samsung.android.mdx.telvitra.smartswitch;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import logging.Logger2;

public class SmartSwitchTransferReceiver extends BroadcastReceiver {
    private static final String TAG = "SmartSwitchTransferReceiver";
    private static final String LTW_CONTENT_PROVIDER_AUTHORITY = "content://com.microsoft.appmanager.accountstateprovider";
    private static final String RESULT_CODE = "resultCode";
    @Override
    @SuppressLint("NewApi")
    public void onReceive(Context context, Intent intent) {
        if ("com.samsung.android.intent.action.NOTIFY_SMARTSWITCH_TRANSFER_DONE".equals(intent.getAction())) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                try {
                    // ContentResolver.call throws IllegalArgumentException when no provider
                    // matches the URI; that exception is caught and logged. A null result skips
                    // the log.
                    BaseBundle result = applicationContext.getContentResolver().call(Uri.parse(LTW_CONTENT_PROVIDER_AUTHORITY), "restore", null, null);
                    if (result != null) {
                        Logger2.i(TAG, "notifyRestore resultCode : " + result.getInt(RESULT_CODE));
                    }
                } catch (IllegalArgumentException e) {
                    Logger2.i(TAG, "notifyRestore provider unavailable : " + e.getMessage());
                }
            }
        }
    }
}
