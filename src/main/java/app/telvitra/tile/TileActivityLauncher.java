/*
 * Starts activities from the tile service and collapses the panel. On a locked device, the launch
 * is deferred through unlockAndRun, using an UnlockedLaunchRunnable that carries the same intent.
 */
package app.telvitra.tile;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraActivityManager;
import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneTileService;

public final class TileActivityLauncher implements TelviTraActivityManager.ActivityLauncher {

    public final SeYourPhoneTileService service;

    public TileActivityLauncher(SeYourPhoneTileService service) {
        this.service = service;
    }

    @Override
    public void startActivityAndCollapse(Intent intent) {
        if (service.isLocked()) {
            UnlockedLaunchRunnable runnable = new UnlockedLaunchRunnable(this, intent);
            service.unlockAndRun(runnable);
        } else {
            PendingIntent pendingIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            // Android 14 (UPSIDE_DOWN_CAKE) and later take the PendingIntent, which is one-shot
            // and immutable with request code 0. Older versions take the intent itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                service.startActivityAndCollapse(pendingIntent);
            } else {
                service.startActivityAndCollapse(intent);
            }
        }
    }
}
