package com.msc.sa.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the client side of the Samsung account service binder. It reaches an in-process SaServiceStub;
 * any other binder is not reachable and every call throws RemoteException.
 */
public class SaServiceProxy implements ISaService {
    private final IBinder remote;

    public SaServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String registerCallback(String clientId, String clientSecret, String packageName, SaCallback callback)
            throws RemoteException {
        return service().registerCallback(clientId, clientSecret, packageName, callback);
    }

    public boolean requestAccessToken(int requestId, String registrationCode, Bundle extras) throws RemoteException {
        return service().requestAccessToken(requestId, registrationCode, extras);
    }

    public boolean unregisterCallback(String registrationCode) throws RemoteException {
        return service().unregisterCallback(registrationCode);
    }

    private SaServiceStub service() throws RemoteException {
        if (remote instanceof SaServiceStub && remote.isBinderAlive()) {
            return (SaServiceStub) remote;
        }
        throw new RemoteException("Samsung account service not reachable");
    }
}
