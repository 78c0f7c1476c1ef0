/*
 * On each broadcast, reads the available memory and reports it to the monitor's listener, using
 * two thresholds so the low-memory state flips only after a clear change.
 */
package app.container;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class MemoryReceiver extends BroadcastReceiver {
    public final MemoryMonitor memoryMonitor;

    public MemoryReceiver(MemoryMonitor memoryMonitor) {
        this.memoryMonitor = memoryMonitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);

        if (memoryInfo.availMem < 419430400) {
            MemoryStateListener listener = this.memoryMonitor.listener;

            if (listener != null) {
                // Fires on every broadcast while memory is below the lower threshold; the state
                // change below fires only once per transition.
                listener.onLowMemoryDetected();
            }

            if (!this.memoryMonitor.lowMemory) {
                this.memoryMonitor.lowMemory = true;
                listener = this.memoryMonitor.listener;

                if (listener != null) {
                    listener.onMemoryStateChanged(true);
                }
            }
        }

        // The upper threshold is twice the lower one, so a reading between them keeps the current
        // state; for example, low stays true until availMem rises above the upper threshold.
        if (memoryInfo.availMem > 838860800 && this.memoryMonitor.lowMemory) {
            this.memoryMonitor.lowMemory = false;
            MemoryStateListener listener = this.memoryMonitor.listener;

            if (listener != null) {
                listener.onMemoryStateChanged(false);
            }
        }

    }
}
