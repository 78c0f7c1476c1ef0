package app.mirroring;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The remote proxy of a client's MirroringListener: one-way calls over its binder. */
public final class MirroringListenerProxy implements MirroringListener {
    private final IBinder remote;

    public MirroringListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private void send(int code, int... values) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            for (int value : values) {
                data.writeInt(value);
            }
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public void onStop() throws RemoteException {
        send(TRANSACTION_onStop);
    }

    @Override
    public void onCapturedContentResize(int width, int height) throws RemoteException {
        send(TRANSACTION_onCapturedContentResize, width, height);
    }

    @Override
    public void onCapturedContentVisibilityChanged(boolean isVisible) throws RemoteException {
        send(TRANSACTION_onCapturedContentVisibilityChanged, isVisible ? 1 : 0);
    }
}
