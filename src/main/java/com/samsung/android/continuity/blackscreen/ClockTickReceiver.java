/*
 * Holds the ClockView that registers it and hands each broadcast with a non-null action, together
 * with the intent, to an IntentActionConsumer; an intent with a null action is dropped by the
 * empty Optional.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Optional;

/**
 * Receiver for time tick and time zone change broadcasts.
 */
public final class ClockTickReceiver extends BroadcastReceiver {

    public final ClockView clockView;

    public ClockTickReceiver(final ClockView cv) {
        super();
        this.clockView = cv;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String intentAction = intent.getAction();

        Optional.ofNullable(intentAction).ifPresent(new IntentActionConsumer(this, intent, 1));
    }
}
