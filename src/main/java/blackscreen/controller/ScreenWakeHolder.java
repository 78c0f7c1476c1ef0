/*
 * Holds and releases a screen wake lock, and both methods synchronize on this holder so calls from
 * different threads do not interleave.
 */
package blackscreen.controller;

import android.content.Context;
import android.util.Log;

import power.ScreenWakeLock;

public final class ScreenWakeHolder {
    public ScreenWakeLock screenWake;

    public synchronized void holdScreen(Context context) {
        Log.i("PresentationScreenWakeHolder", "[Mirroring] holdScreen");
        // The ScreenWakeLock instance is fetched lazily and dropped on release, so the next hold
        // fetches it again and a release with none held does nothing.
        if (this.screenWake == null) {
            this.screenWake = ScreenWakeLock.getInstance(context);
        }
        this.screenWake.holdScreen();
    }

    public synchronized void releaseScreen() {
        Log.i("PresentationScreenWakeHolder", "[Mirroring] releaseScreen");
        ScreenWakeLock screenWakeLock = this.screenWake;
        if (screenWakeLock != null) {
            screenWakeLock.releaseScreen();
            this.screenWake = null;
        }
    }
}
