/*
 * Restarts the hotspot service through HotspotServiceLauncher when the RFCOMM service-disconnected
 * action arrives. Every other action is only logged.
 */
package com.samsung.android.mdx.telvitra.interactor.solteren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger2;

import solteren.HotspotServiceLauncher;

public class RFCommServiceDisconnectedReceiver extends BroadcastReceiver {
    public final HotspotServiceLauncher hotspotServiceLauncher;

    public RFCommServiceDisconnectedReceiver() {
        hotspotServiceLauncher = new HotspotServiceLauncher();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        Logger2.i("RFCommServiceDisconnectedReceiver", "onReceive: in = " + intentAction);

        if ("com.samsung.android.mdx.solteren.action.RFCOMM_SERVICE_DISCONNECTED".equals(intentAction)) {
            // The application context is passed so the start does not depend on the broadcast's
            // short-lived context.
            hotspotServiceLauncher.startSolteRenService(context.getApplicationContext());
        }
    }
}
