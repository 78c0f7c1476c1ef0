package app.mirroring;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

/**
 * The binder interface PhoneScreenMirroringService returns (modelled on TaskInfoManagerStub). The client's
 * descriptor and codes are not in the tree; these are this project's own.
 */
public abstract class ScreenMirroringStub extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.samsung.android.mdx.telvitra.companiondevice.IScreenMirroring";
    public static final int TRANSACTION_createVirtualDisplay = IBinder.FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_registerMediaProjectionCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
    public static final int TRANSACTION_releaseVirtualDisplay = IBinder.FIRST_CALL_TRANSACTION + 2;
    public static final int TRANSACTION_resizeVirtualDisplay = IBinder.FIRST_CALL_TRANSACTION + 3;
    public static final int TRANSACTION_setSurface = IBinder.FIRST_CALL_TRANSACTION + 4;
    public static final int TRANSACTION_unregisterMediaProjectionCallback = IBinder.FIRST_CALL_TRANSACTION + 5;

    public ScreenMirroringStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract int createVirtualDisplay(String name, int width, int height, int densityDpi, int flags, Surface surface, DisplayCallback mirrorState) throws RemoteException;

    public abstract void registerMediaProjectionCallback(MirroringListener callback) throws RemoteException;

    public abstract void releaseVirtualDisplay() throws RemoteException;

    public abstract void resizeVirtualDisplay(int width, int height, int density) throws RemoteException;

    public abstract boolean setSurface(Surface surface) throws RemoteException;

    public abstract void unregisterMediaProjectionCallback() throws RemoteException;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_createVirtualDisplay: {
                data.enforceInterface(DESCRIPTOR);
                String name = data.readString();
                int width = data.readInt();
                int height = data.readInt();
                int densityDpi = data.readInt();
                int displayFlags = data.readInt();
                Surface surface = data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null;
                DisplayCallback callback = DisplayCallback.asInterface(data.readStrongBinder());
                int result = createVirtualDisplay(name, width, height, densityDpi, displayFlags, surface, callback);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_registerMediaProjectionCallback:
                data.enforceInterface(DESCRIPTOR);
                registerMediaProjectionCallback(MirroringListener.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_releaseVirtualDisplay:
                data.enforceInterface(DESCRIPTOR);
                releaseVirtualDisplay();
                reply.writeNoException();
                return true;
            case TRANSACTION_resizeVirtualDisplay:
                data.enforceInterface(DESCRIPTOR);
                resizeVirtualDisplay(data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_setSurface: {
                data.enforceInterface(DESCRIPTOR);
                Surface surface = data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null;
                boolean result = setSurface(surface);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_unregisterMediaProjectionCallback:
                data.enforceInterface(DESCRIPTOR);
                unregisterMediaProjectionCallback();
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
