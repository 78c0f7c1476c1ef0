/*
 * The client side of the notification interface. Each method writes the interface token and its
 * arguments into a Parcel, sends it through the remote binder with a fixed transaction code, and
 * unpacks the reply. The codes (init 1, deinit 2, sendNotificationContent 3,
 * sendNotificationAction 4, isTargetToActivity 5) and the argument order must match
 * SendNotificationStub.onTransact.
 */
package app.multidisplay;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

import clipboard.RoutineActions;

public final class SendNotificationProxy implements SendNotification {
    /**
     * Set by SendNotificationStub.asInterface right after construction. Every method calls
     * transact on it, so it must be non-null before any call.
     */
    public IBinder remote;

    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void deinit() throws RemoteException {
        // Both parcels come from the shared pool and are returned in the finally block, even when
        // transact or readException throws.
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.ISendNotification");
            // Flags 0 makes this a two-way call, so the calling thread waits until the other side
            // has filled in the reply.
            this.remote.transact(2, data, reply, 0);
            // Rethrows any exception the stub recorded in the reply. The status must be read
            // before any result value, because the stub writes it first.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void init() throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.ISendNotification");
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isTargetToActivity(StatusBarNotification notification) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.ISendNotification");
            RoutineActions.writeNullableParcelable(data, notification);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
            // The stub writes 1 for true and 0 for false, and any nonzero value reads as true
            // here.
            return (reply.readInt() != 0) ? true : false;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean sendNotificationAction(StatusBarNotification notification, int actionIndex, Intent intent) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.ISendNotification");
            // Notification, index and intent are written in the order case 4 of the stub reads
            // them. Changing one side without the other misreads every later field.
            RoutineActions.writeNullableParcelable(data, notification);
            data.writeInt(actionIndex);
            RoutineActions.writeNullableParcelable(data, intent);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
            return (reply.readInt() != 0) ? true : false;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean sendNotificationContent(StatusBarNotification content) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.ISendNotification");
            RoutineActions.writeNullableParcelable(data, content);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            return (reply.readInt() != 0) ? true : false;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

}
