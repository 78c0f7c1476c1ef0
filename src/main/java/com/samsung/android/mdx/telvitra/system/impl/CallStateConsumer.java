/*
 * Passes a stored flag to a call-state listener through one of two static notifyCallStateChanged
 * methods. Kind 0 calls the one on CallRepositoryROrPrior.AnonymousClass1, and every other kind
 * calls the one on CallRepositorySOrLater.TelephonyCallStateCallback.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import com.samsung.android.mdx.telvitra.system.arch.CallDataSource;

import java.util.function.Consumer;

public final class CallStateConsumer implements Consumer {
    public final int kind;
    public final boolean enabled;

    public CallStateConsumer(int kind, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
    }


    @Override
    public final void accept(Object callStateListener) {
        switch (kind) {
            case 0:
                // The argument must be a CallDataSource.CallStateListener; anything else throws
                // ClassCastException here.
                CallRepositoryROrPrior.AnonymousClass1.notifyCallStateChanged(enabled, (CallDataSource.CallStateListener) callStateListener);
                break;
            default:
                CallRepositorySOrLater.TelephonyCallStateCallback.notifyCallStateChanged(enabled, (CallDataSource.CallStateListener) callStateListener);
        }
    }
}
