package com.msc.sa.aidl;

import android.os.Bundle;

/**
 * Stand-in for the Samsung account service's callback: receives the answer to an access-token request.
 */
public interface SaCallback {
    void onReceiveAccessToken(int requestId, boolean isSuccess, Bundle resultData);
}
