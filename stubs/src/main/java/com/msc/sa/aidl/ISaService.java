package com.msc.sa.aidl;

import android.os.IInterface;

/**
 * Stand-in for the Samsung account service's binder interface. Its calls are made through SaServiceProxy.
 */
public interface ISaService extends IInterface {
}
