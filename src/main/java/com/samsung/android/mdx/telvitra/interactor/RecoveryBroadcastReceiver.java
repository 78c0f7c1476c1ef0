package com.samsung.android.mdx.telvitra.interactor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper;

import logging.Logger2;

public class RecoveryBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Logger2.i("RecoveryBroadcastReceiver", "onReceive: in = " + action);
        // On either boot-complete action, restores the original settings. All other actions are
        // ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action) || "com.samsung.intent.action.LAZY_BOOT_COMPLETE".equals(action)) {
            Logger2.i("RecoveryBroadcastReceiver", "onReceive: check recovery logic");
            final SystemPropertyWrapper propertyWrapper = SystemInjection.provideSystemPropertyWrapper(context);
            propertyWrapper.restoreOriginalSettings();
        }
    }
}
