package app.mirroring;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The mirroring client's display callback: the virtual display was paused, resumed or stopped, or (after an
 * unfold) created with a new id. The client's interface is not in the tree; this is its binder form.
 */
public interface DisplayCallback extends IInterface {
    String DESCRIPTOR = "app.mirroring.DisplayCallback";
    int TRANSACTION_onDisplayPaused = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_onDisplayResumed = IBinder.FIRST_CALL_TRANSACTION + 1;
    int TRANSACTION_onDisplayStopped = IBinder.FIRST_CALL_TRANSACTION + 2;
    int TRANSACTION_onDisplayCreated = IBinder.FIRST_CALL_TRANSACTION + 3;

    void onDisplayPaused() throws RemoteException;

    void onDisplayResumed() throws RemoteException;

    void onDisplayStopped() throws RemoteException;

    void onDisplayCreated(int displayId) throws RemoteException;

    static DisplayCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof DisplayCallback) {
            return (DisplayCallback) local;
        }
        return new Proxy(binder);
    }

    /** The client's side: a binder that calls the methods it receives. */
    abstract class Stub extends Binder implements DisplayCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= TRANSACTION_onDisplayPaused && code <= TRANSACTION_onDisplayCreated) {
                data.enforceInterface(DESCRIPTOR);
                switch (code) {
                    case TRANSACTION_onDisplayPaused:
                        onDisplayPaused();
                        break;
                    case TRANSACTION_onDisplayResumed:
                        onDisplayResumed();
                        break;
                    case TRANSACTION_onDisplayStopped:
                        onDisplayStopped();
                        break;
                    default:
                        onDisplayCreated(data.readInt());
                        break;
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    /** The service's side: one-way calls to a remote client. */
    final class Proxy implements DisplayCallback {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        private void send(int code, Integer value) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (value != null) {
                    data.writeInt(value);
                }
                remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }

        @Override
        public void onDisplayPaused() throws RemoteException {
            send(TRANSACTION_onDisplayPaused, null);
        }

        @Override
        public void onDisplayResumed() throws RemoteException {
            send(TRANSACTION_onDisplayResumed, null);
        }

        @Override
        public void onDisplayStopped() throws RemoteException {
            send(TRANSACTION_onDisplayStopped, null);
        }

        @Override
        public void onDisplayCreated(int displayId) throws RemoteException {
            send(TRANSACTION_onDisplayCreated, displayId);
        }
    }
}
