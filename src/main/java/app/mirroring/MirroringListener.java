package app.mirroring;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The mirroring client's MediaProjection listener (binder form; ProjectionCallbackProxy forwards to it). */
public interface MirroringListener extends IInterface {
    String DESCRIPTOR = "app.mirroring.MirroringListener";
    int TRANSACTION_onStop = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_onCapturedContentResize = IBinder.FIRST_CALL_TRANSACTION + 1;
    int TRANSACTION_onCapturedContentVisibilityChanged = IBinder.FIRST_CALL_TRANSACTION + 2;

    void onStop() throws RemoteException;

    void onCapturedContentResize(int width, int height) throws RemoteException;

    void onCapturedContentVisibilityChanged(boolean isVisible) throws RemoteException;

    /** Always the remote proxy, which ProjectionCallbackProxy expects; a local Stub is reached through it. */
    static MirroringListener asInterface(IBinder binder) {
        return binder == null ? null : new MirroringListenerProxy(binder);
    }

    /** The client's side: a binder that calls the methods it receives. */
    abstract class Stub extends Binder implements MirroringListener {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onStop:
                    data.enforceInterface(DESCRIPTOR);
                    onStop();
                    return true;
                case TRANSACTION_onCapturedContentResize:
                    data.enforceInterface(DESCRIPTOR);
                    onCapturedContentResize(data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_onCapturedContentVisibilityChanged:
                    data.enforceInterface(DESCRIPTOR);
                    onCapturedContentVisibilityChanged(data.readInt() != 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
