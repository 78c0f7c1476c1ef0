/*
 * A one-shot broadcast receiver that logs the first broadcast it receives and then unregisters
 * itself from the delivering context.
 */
package app.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger2;

public final class ApplicationTriggerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.i("ApplicationTriggerReceiver", "onReceived()");
        if (context == null) {
            return;
        }
        // unregisterReceiver throws IllegalArgumentException if this receiver is not registered on
        // that context.
        context.unregisterReceiver(this);
        Logger2.i("ApplicationTriggerReceiver", "ApplicationTriggerReceiver unRegistered");
    }
}
