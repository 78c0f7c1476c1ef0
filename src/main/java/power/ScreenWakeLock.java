package power;

import android.content.Context;
import android.os.PowerManager;

/**
 * One per process: keeps the screen on and bright while it is held. Holding twice takes the lock
 * once; releasing when nothing is held does nothing.
 */
public final class ScreenWakeLock {
    private static ScreenWakeLock instance;
    private final PowerManager.WakeLock wakeLock;

    private ScreenWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "mdx:ScreenWakeLock");
        wakeLock.setReferenceCounted(false);
    }

    public static synchronized ScreenWakeLock getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenWakeLock(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void holdScreen() {
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public synchronized void releaseScreen() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
