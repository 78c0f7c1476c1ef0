/*
 * Call-state source for newer platform levels, built on TelephonyCallback. The constructor
 * registers an inner callback on the context's main executor. Each state change is turned into a
 * calling flag and forwarded to every listener in the shared list. close clears the listeners
 * first and then unregisters the callback.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyCallback;

import logging.Logger2;

public class CallRepositorySOrLater extends CallRepository {

    private static final String TAG = "CallRepository";
    /**
     * Stays null if building the callback throws. It is non-null whenever registration was
     * attempted.
     */
    private TelephonyCallback mTelephonyCallback;

    @SuppressLint("NewApi")
    public CallRepositorySOrLater(Context context) {
        super(context);

        try {
            mTelephonyCallback = new TelephonyCallStateCallback();
            // Using the main executor means callbacks, and so listener calls, run on the main
            // thread.
            mTelephonyManager.registerTelephonyCallback(context.getMainExecutor(),
                    mTelephonyCallback);
        } catch (Throwable e) {
            Logger2.e(TAG, e.toString());
        }
    }

    @Override
    public void close() {
        // Same order as the base close: listeners go first, so nothing is notified while
        // unregistering.
        removeAllCallStateListeners();
        unregisterTelephonyStateListner();
    }

    @Override
    public void unregisterTelephonyStateListner() {
        try {
            if(mTelephonyManager != null && mTelephonyCallback != null) {
                // The null checks cover a constructor that failed before assigning the callback.
                mTelephonyManager.unregisterTelephonyCallback(mTelephonyCallback);
            }
        } catch (Throwable e) {
            Logger2.e(TAG, e.toString());
        }
    }

    /**
     * A non-static inner class, so it reaches the outer instance's mListeners and isCalling.
     */
    public class TelephonyCallStateCallback extends TelephonyCallback implements
            TelephonyCallback.CallStateListener {

        @Override
        public void onCallStateChanged(int state) {
            // Same mapping as the base class: any non-idle state means calling.
            boolean isCalling = isCalling(state);
            Logger2.i(TAG, "onCallStateChanged : " + state + " / isCalling : " + isCalling);
            mListeners.forEach(listener -> listener.onCallStateChanged(isCalling));
        }

        public static void notifyCallStateChanged(boolean isCalling,
                com.samsung.android.mdx.telvitra.system.arch.CallDataSource.CallStateListener listener) {
            listener.onCallStateChanged(isCalling);
        }
    }
}
