package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Samsung account service (sign-in) binder, run in-process. It keeps the registered callbacks by
 * registration code and answers an access-token request with the signed-in account's country code ("cc"), or
 * with the no-user error "SAC_0102" when no account is set.
 */
public class SaServiceStub extends Binder implements ISaService {
    private final Map<String, SaCallback> callbacks = new ConcurrentHashMap<>();
    private volatile String countryCode;

    /** Wraps a binder of the account service; callers cast the result to SaServiceProxy. */
    public static ISaService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        return new SaServiceProxy(binder);
    }

    /** The signed-in account's country code; null means no account is signed in. */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    String registerCallback(String clientId, String clientSecret, String packageName, SaCallback callback) {
        String code = UUID.randomUUID().toString();
        callbacks.put(code, callback);
        return code;
    }

    boolean requestAccessToken(int requestId, String registrationCode, Bundle extras) {
        SaCallback callback = callbacks.get(registrationCode);
        if (callback == null) {
            return false;
        }
        Bundle result = new Bundle();
        String cc = countryCode;
        if (cc == null) {
            result.putString("error_code", "SAC_0102");
            callback.onReceiveAccessToken(requestId, false, result);
        } else {
            result.putString("cc", cc);
            callback.onReceiveAccessToken(requestId, true, result);
        }
        return true;
    }

    boolean unregisterCallback(String registrationCode) {
        return callbacks.remove(registrationCode) != null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
