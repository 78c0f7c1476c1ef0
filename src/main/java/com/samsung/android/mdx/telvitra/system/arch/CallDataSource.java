/*
 * Declares a call-state source that answers isCalling and passes the new calling flag to
 * registered listeners.
 */
package com.samsung.android.mdx.telvitra.system.arch;

public interface CallDataSource {
    boolean isCalling();

    void addCallStateListener(CallStateListener callStateListener);

    void removeCallStateListener(CallStateListener callStateListener);

    void removeAllCallStateListeners();

    void close();

    interface CallStateListener {
       void onCallStateChanged(boolean isCalling);
    }
}
