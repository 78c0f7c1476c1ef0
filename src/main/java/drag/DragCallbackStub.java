package drag;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.DragEvent;

/**
 * Receiving side of DragCallback. asInterface always wraps the binder in a DragEventListener, which
 * is what the drag view calls.
 */
public abstract class DragCallbackStub extends Binder implements DragCallback {
    public static final String DESCRIPTOR = "com.samsung.android.mdx.telvitra.interactor.multidisplay.IDragCallback";

    public DragCallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static DragCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        return new DragEventListener(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract void onDrag(DragEvent event) throws RemoteException;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface(DESCRIPTOR);
            onDrag(data.readInt() != 0 ? DragEvent.CREATOR.createFromParcel(data) : null);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
