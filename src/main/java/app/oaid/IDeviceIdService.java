package app.oaid;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the platform's device id service.
 */
public interface IDeviceIdService extends IInterface {
    String getOAID() throws RemoteException;
}
