/*
 * Drains a sender's pending broadcast queue on a looper thread and calls onReceive on each live
 * receiver, passing the sender's context and the broadcast's intent. Each pass copies the shared
 * pending list into an array and clears it while holding the sender's lock. The outer loop repeats
 * until a pass finds the list empty, so broadcasts queued by other threads during delivery are
 * handled within the same message.
 */
package app.broadcast;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import app.broadcast.BroadcastRecord;

/**
 * Dispatches pending broadcasts on the configured looper.
 */
public final class ReceiverHandler extends Handler {
    public final LocalBroadcastSender mgr;

    public ReceiverHandler(LocalBroadcastSender mgr, Looper looper) {
        super(looper);
        this.mgr = mgr;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message code 1 starts a drain; any other code is passed to the base Handler.
        if (msg.what == 1) {
            LocalBroadcastSender mgr = this.mgr;
            while (true) {
                int n;
                BroadcastRecord[] brs;
                // Take the pending broadcasts under the lock, deliver them outside it
                synchronized (mgr.lock) {
                    n = mgr.pending.size();
                    if (n <= 0) {
                        return;
                    }
                    brs = new BroadcastRecord[n];
                    mgr.pending.toArray(brs);
                    mgr.pending.clear();
                }
                for (int i = 0; i < n; i++) {
                    BroadcastRecord br = brs[i];
                    int nbm = ((ArrayList) br.receivers).size();
                    for (int j = 0; j < nbm; j++) {
                        ReceiverRecord bmc = (ReceiverRecord) ((ArrayList) br.receivers).get(j);
                        // The dead flag is read at delivery time, so a record marked dead after
                        // the snapshot was taken is still skipped.
                        if (!bmc.dead) {
                            bmc.receiver.onReceive(mgr.context, (Intent) br.intent);
                        }
                    }
                }
            }
        } else {
            super.handleMessage(msg);
        }
    }
}
