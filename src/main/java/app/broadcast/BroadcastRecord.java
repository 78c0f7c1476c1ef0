package app.broadcast;

import android.content.Intent;

import java.util.ArrayList;

/** A local broadcast waiting for delivery, with the receivers it matched. */
public final class BroadcastRecord {
    public final Intent intent;
    public final ArrayList<ReceiverRecord> receivers;

    public BroadcastRecord(Intent intent, ArrayList<ReceiverRecord> receivers) {
        this.intent = intent;
        this.receivers = receivers;
    }
}
