/*
 * Runs one of the burn-in timer's two callbacks when the Handler fires it. Type 0 calls
 * OnHideTimerIsUp and any other type calls OnBurnInTimerIsUp on the timer's listener.
 */
package com.samsung.android.continuity.blackscreen;

public final class TimerRunnable implements Runnable {
    public final int type;
    public final BurnInTimer burnInTimer;

    public TimerRunnable(BurnInTimer burnInTimer, int type) {
        this.type = type;
        this.burnInTimer = burnInTimer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                BurnInTimerListener burnInTimerListener = this.burnInTimer.listener;
                // A null listener makes the run a no-op. A non-null listener must be a
                // BlackScreenTimerCallback, or the cast throws ClassCastException.
                if (burnInTimerListener != null) {
                    ((BlackScreenTimerCallback) burnInTimerListener).OnHideTimerIsUp();
                    return;
                }
                return;
            }
            default: {
                BurnInTimerListener burnInTimerListener = this.burnInTimer.listener;
                if (burnInTimerListener != null) {
                    ((BlackScreenTimerCallback) burnInTimerListener).OnBurnInTimerIsUp();
                    return;
                }
                return;
            }
        }
    }
}
