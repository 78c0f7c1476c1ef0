/*
 * Call-state source for older platform levels, built on PhoneStateListener. The constructor
 * subscribes with LISTEN_CALL_STATE. Each callback turns the state into a calling flag and
 * forwards it to every listener. Unregistering resubscribes the same listener with LISTEN_NONE.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import android.content.Context;
import android.telephony.PhoneStateListener;

import logging.Logger2;

public class CallRepositoryROrPrior extends CallRepository {

    private static final String TAG = "CallRepository";
    /**
     * Field initializers run after super(context) returns, so this is set before the constructor
     * body calls listen.
     */
    private PhoneStateListener phoneStateListener =  new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            boolean isCalling = isCalling(state);
            Logger2.i(TAG, "onCallStateChanged : " + state + " / isCalling : " + isCalling);
            // The incoming number is ignored; only the calling flag is forwarded.
            mListeners.forEach(listener -> listener.onCallStateChanged(isCalling));
        }
    };

    public CallRepositoryROrPrior(Context context) {
        super(context);
        try {
            // If subscribing fails, the error is logged and no callbacks arrive, but isCalling()
            // still polls the manager.
            mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Throwable e) {
            Logger2.e(TAG, e.toString());
        }
    }

    @Override
    public void unregisterTelephonyStateListner() {
        try {
            if(mTelephonyManager != null && phoneStateListener != null) {
                // LISTEN_NONE removes every subscription for this listener.
                mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Throwable e) {
            Logger2.e(TAG, e.toString());
        }
    }

    public static class AnonymousClass1 {
        /**
         * Passes the given flag to a single listener, without using the listener list.
         */
        public static void notifyCallStateChanged(boolean isCalling, CallStateListener listener) {
            listener.onCallStateChanged(isCalling);
        }
    }
}
