/*
 * Shared base for call-state sources. It holds the TelephonyManager and a copy-on-write listener
 * list. Subclasses register a platform callback that maps raw states to a boolean and fans it out
 * to mListeners. They also supply unregisterTelephonyStateListner, which close calls after
 * clearing the listeners.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.samsung.android.mdx.telvitra.system.arch.CallDataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger2;

public abstract  class CallRepository implements CallDataSource {
    private static final String TAG = "CallRepository";

    /**
     * Package-private so subclass callbacks can iterate it directly.
     */
    final List<CallStateListener> mListeners = new CopyOnWriteArrayList<>();

    TelephonyManager mTelephonyManager;

    /**
     * Any state other than idle, such as ringing or off-hook, counts as calling.
     */
    public boolean isCalling(int callState) {
        return callState != TelephonyManager.CALL_STATE_IDLE;
    }

    @Override
    public boolean isCalling() {
        try {
            // Any failure here, including a null manager, is logged and answered as not calling.
            return isCalling(mTelephonyManager.getCallState());
        } catch (Throwable e) {
            Logger2.e(TAG, e.toString());
        }
        return false;
    }

    @SuppressLint("NewApi")
    public CallRepository(Context context) {
        mTelephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public void addCallStateListener(CallStateListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void close() {
        removeAllCallStateListeners();
        unregisterTelephonyStateListner();
    }

    public abstract void unregisterTelephonyStateListner();

    @Override
    public void removeAllCallStateListeners() {
        mListeners.clear();
    }

    @Override
    public void removeCallStateListener(CallStateListener listener) {
        mListeners.remove(listener);
    }

}
