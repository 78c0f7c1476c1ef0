/*
 * Starts and stops the RFCOMM hotspot service through the shared remote app mode manager, and can
 * also run a delayed task on a thread of its own.
 */
package solteren;

import runnable.DelayedRunnable;

import android.content.Context;

import logging.Logger2;
import remote.RemoteAppModeHolder;

public final class HotspotServiceLauncher {
    public final SolteRenSettingFetcher settingFetcher = new SolteRenSettingFetcher();

    public void startSolteRenService(Context context) {
        // The task gets this launcher and the context, and runs on a new thread, so the caller
        // returns at once.
        Thread thread = new Thread(new DelayedRunnable(4, this, context));
        thread.start();
    }

    public void startRFCommService(Context context) {
        Logger2.i("RFCommServiceLauncher", "startRFCommService()");

        // The manager gets the context through init before the launch call.
        RemoteAppModeHolder.getRemoteAppModeManager().init(context);
        RemoteAppModeHolder.getRemoteAppModeManager().launchHotspotRFCommService();
    }

    public void stopRFCommService() {
        RemoteAppModeHolder.getRemoteAppModeManager().stopHotspotRFCommService();
    }
}
