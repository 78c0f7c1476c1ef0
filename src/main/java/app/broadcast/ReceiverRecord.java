/*
 * Pairs a broadcast receiver with its intent filter and two mutable flags. ReceiverHandler skips
 * delivery to any record whose dead flag is set, and toString prints the receiver, the filter and
 * a DEAD marker when that flag is true.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * A registered receiver entry guarded by a filter and liveness flag.
 */
public final class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean dead;
    public boolean registered;

    public ReceiverRecord(BroadcastReceiver receiver, IntentFilter filter) {
        this.filter = filter;
        this.receiver = receiver;
    }

    @Override
    public String toString() {
        // 128 is only the starting capacity; longer text grows the builder.
        StringBuilder builder = new StringBuilder(128);
        builder.append("Receiver{");
        builder.append(this.receiver);
        builder.append(" filter=");
        builder.append(this.filter);
        if (this.dead) {
            builder.append(" DEAD");
        }
        builder.append("}");
        return builder.toString();
    }
}
