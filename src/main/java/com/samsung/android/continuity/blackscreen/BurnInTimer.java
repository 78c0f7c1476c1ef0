/*
 * Schedules two one-shot callbacks on a Handler: a hide callback after a delay the caller gives,
 * and a burn-in callback after a fixed interval. It also holds a wake lock for that interval.
 * Start and stop both do nothing unless setBurnInTimerEnabled(true) was called first.
 */
package com.samsung.android.continuity.blackscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

public final class BurnInTimer {
    /**
     * 18,000,000 ms is five hours. The value serves as both the wake lock timeout and the burn-in
     * delay.
     */
    private static final long BURNIN_TIMER_INTERVAL = 18000000;
    /**
     * A Handler built with no arguments binds to the creating thread's Looper, so the constructor
     * must run on a thread that has one, and the callbacks run on that thread.
     */
    public final Handler handler = new Handler();
    public final BurnInTimerListener listener;
    public boolean isBurnInTimerEnabled;
    public final TimerRunnable hideTimerRunnable = new TimerRunnable(this, 0);
    public final TimerRunnable burnInRunnable = new TimerRunnable(this, 1);
    public final PowerManager.WakeLock wakeLock;

    @SuppressLint({"InvalidWakeLockTag"})
    public BurnInTimer(Context context, BurnInTimerListener burnInTimerListener) {
        this.listener = burnInTimerListener;
        this.isBurnInTimerEnabled = false;
        this.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(805306378, "BurninTimer");
        // Not reference counted, so one release frees the lock however many times start acquired
        // it.
        this.wakeLock.setReferenceCounted(false);
    }

    public void setBurnInTimerEnabled(boolean enabled) {
        this.isBurnInTimerEnabled = enabled;
    }

    public void startBurnInTimer(long hideDelayMillis) {
        if (!this.isBurnInTimerEnabled) {
            return;
        }
        // The timeout makes the lock release itself after five hours even if stop is never called.
        this.wakeLock.acquire(BURNIN_TIMER_INTERVAL);
        this.handler.postDelayed(this.hideTimerRunnable, hideDelayMillis);
        this.handler.postDelayed(this.burnInRunnable, BURNIN_TIMER_INTERVAL);
    }

    public void stopBurnInTimer() {
        if (!this.isBurnInTimerEnabled) {
            return;
        }
        try {
            this.wakeLock.release();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            this.handler.removeCallbacks(this.hideTimerRunnable);
            this.handler.removeCallbacks(this.burnInRunnable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
