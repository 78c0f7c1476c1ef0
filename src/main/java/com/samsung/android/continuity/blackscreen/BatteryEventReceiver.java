/*
 * Receives broadcasts for a battery view and passes each action to an IntentActionConsumer of type
 * 0, which turns the action into battery view updates.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Optional;

public final class BatteryEventReceiver extends BroadcastReceiver {
    public final BatteryView batteryView;

    public BatteryEventReceiver(BatteryView batteryView) {
        this.batteryView = batteryView;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // A null action is skipped, so the consumer only ever sees an action string.
        Optional.ofNullable(intent.getAction()).ifPresent(new IntentActionConsumer(this, intent, 0));
    }
}
