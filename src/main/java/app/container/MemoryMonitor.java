/*
 * Samples memory on each per-minute time tick through one receiver, and holds the listener and the
 * lowMemory state that the receiver updates.
 */
package app.container;

import android.content.Context;
import android.content.IntentFilter;

import app.provider.DeviceVersionInfo;

public final class MemoryMonitor {
    public boolean lowMemory = false;
    public MemoryStateListener listener;
    public MemoryReceiver receiver;

    public final void register(Context context, MemoryStateListener listener) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_TICK");

        // A repeated call keeps the existing receiver and only replaces the listener; deinit
        // clears the receiver so that a later call registers again.
        if (this.receiver == null) {
            this.receiver = new MemoryReceiver(this);

            if (DeviceVersionInfo.getSDKVersion() >= 33) {
                context.registerReceiver(this.receiver, filter, 2);
            } else {
                context.registerReceiver(this.receiver, filter);
            }
        }

        this.listener = listener;
    }
}
