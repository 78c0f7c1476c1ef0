package drag;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.DragEvent;

/**
 * Client side of DragCallback: onDrag sends the event as a one-way call with code 1.
 */
public final class DragEventListener implements DragCallback {
    public final IBinder remote;

    public DragEventListener(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public void onDrag(DragEvent event) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DragCallbackStub.DESCRIPTOR);
            if (event != null) {
                data.writeInt(1);
                event.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
