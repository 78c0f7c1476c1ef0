/*
 * Starts or stops the hotspot RFCOMM service through HotspotServiceLauncher in response to boot,
 * package-replaced and LTW state broadcasts. Nothing happens unless RemoteAppModeHolder reports
 * support.
 */
package com.samsung.android.mdx.telvitra.interactor.solteren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource.EnabledState;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource.State;

import app.device2.RegionUtils;
import logging.Logger2;
import remote.RemoteAppModeHolder;

import solteren.HotspotServiceLauncher;

public class SolteRenTriggerEventReceiver extends BroadcastReceiver {

    public final HotspotServiceLauncher hotspotServiceLauncher;

    public SolteRenTriggerEventReceiver() {
        hotspotServiceLauncher = new HotspotServiceLauncher();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();

        // Support is checked before any action is examined, so on unsupported devices every
        // broadcast is dropped.
        if (!RemoteAppModeHolder.isSupported()) {
            Logger2.i("SolteRenTriggerEventReceiver", "RemoteAppModeService is not supported");
            return;
        }

        Logger2.i("SolteRenTriggerEventReceiver", "onReceive: in = " + intentAction);

        if (Intent.ACTION_BOOT_COMPLETED.equals(intentAction) ||
                "com.samsung.intent.action.LAZY_BOOT_COMPLETE".equals(intentAction)) {
            hotspotServiceLauncher.startSolteRenService(context.getApplicationContext());
        } else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intentAction)) {
            hotspotServiceLauncher.startSolteRenService(context.getApplicationContext());
        } else if ("com.samsung.intent.action.LTW_STATE_CHANGED".equals(intentAction)) {
            // A missing state extra defaults to STATE_OFF, which lands in the default branch below
            // and stops the service.
            State state = State
                    .valueOf(intent.getIntExtra("com.samsung.intent.extra.LTW_STATE",
                            State.STATE_OFF.toInt()));

            boolean enableHotspot = true;

            // The enabled state is read only when isChnModel is true, and a missing extra counts
            // as enabled. A DISABLED value stops the service whatever the state is.
            if (RegionUtils.isChnModel()) {
                EnabledState enabledState = EnabledState
                        .valueOf(intent.getIntExtra("com.samsung.intent.extra.LTW_ENABLED_STATE", EnabledState.STATE_ENABLED.toInt()));
                if (enabledState == EnabledState.STATE_DISABLED) {
                    enableHotspot = false;
                }
            }

            if (enableHotspot) {
                // Only the three ON states start the service. Every other state stops it, so for
                // example STATE_OFF calls stopRFCommService.
                switch (state) {
                    case STATE_ON_CONNECTED:
                    case STATE_ON_SIGNED_OUT:
                    case STATE_ON_DISCONNECTED:
                        hotspotServiceLauncher.startSolteRenService(context.getApplicationContext());
                        break;
                    default:
                        hotspotServiceLauncher.stopRFCommService();
                        break;
                }
            } else {
                hotspotServiceLauncher.stopRFCommService();
            }
        }
    }
}
