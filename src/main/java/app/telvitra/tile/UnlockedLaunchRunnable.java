/*
 * Performs the launch that TileActivityLauncher deferred while the device was locked, repeating
 * its unlocked path. It builds a one-shot, immutable PendingIntent, then uses it on Android 14 and
 * later, or the plain intent before that.
 */
package app.telvitra.tile;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

public final class UnlockedLaunchRunnable implements Runnable {

    public final TileActivityLauncher launcher;
    public final Intent intent;

    public UnlockedLaunchRunnable(TileActivityLauncher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public void run() {
        PendingIntent pendingIntent = PendingIntent.getActivity(launcher.service.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            launcher.service.startActivityAndCollapse(pendingIntent);
        } else {
            launcher.service.startActivityAndCollapse(intent);
        }
    }
}
