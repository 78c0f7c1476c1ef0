/*
 * Sends onTaskStackChanged to a remote TaskStackCallback as transaction 1 carrying only the
 * interface token, waits for the reply, and rethrows any exception recorded in it. remote must be
 * set first, as TaskStackCallbackStub.asInterface does.
 */
package app.multidisplay;

public final class TaskStackCallbackProxy implements TaskStackCallback {
    public android.os.IBinder remote;

    public android.os.IBinder asBinder() {
        return this.remote;
    }

    public void onTaskStackChanged() throws android.os.RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.ITaskStackCallback");
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
