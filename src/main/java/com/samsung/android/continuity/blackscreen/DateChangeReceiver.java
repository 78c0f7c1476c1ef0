/*
 * Holds the DateView that registers it and passes each broadcast with a non-null action to a
 * DateActionConsumer built with this receiver; the intent itself is not passed on, and a null
 * action is dropped by the empty Optional.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.DateActionConsumer;

import java.util.Optional;

/**
 * Receiver for DATE_CHANGED broadcast.
 */
public final class DateChangeReceiver extends BroadcastReceiver {
    public final DateView dateView;

    public DateChangeReceiver(final DateView dv) {
        super();
        this.dateView = dv;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String intentAction = intent.getAction();

        Optional.ofNullable(intentAction).ifPresent(new DateActionConsumer(this, 4));
    }
}
