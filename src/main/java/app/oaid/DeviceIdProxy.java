/*
 * Client-side Binder proxy for the device ID service. getOAID writes the interface token and sends
 * transaction code 1 to the binder held in remote, which must be set first. It then rethrows any
 * exception the service reported and reads the returned string. Both parcels are recycled in
 * finally.
 */
package app.oaid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdProxy implements IDeviceIdService {

    public IBinder remote;

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return remote;
    }

    public String getOAID() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
            String _result = _reply.readString();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
