/*
 * The server side of the notification interface. onTransact validates the interface token, decodes
 * each call's arguments and forwards the call to the SendNotificationHandler methods. It then
 * writes a no-exception status and, for the boolean calls, the result as an int. asInterface gives
 * callers either this local object or a SendNotificationProxy around a remote binder. Arguments
 * are read in the order the proxy writes them, with a presence int before each parcelable.
 */
package app.multidisplay;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

public abstract class SendNotificationStub extends Binder implements SendNotification {
    public SendNotificationStub() {
        // Attaching the descriptor lets asInterface find this object through queryLocalInterface,
        // so same-process callers invoke it directly.
        this.attachInterface(this, "com.samsung.android.mdx.telvitra.interactor.multidisplay.ISendNotification");
    }

    public static SendNotification asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.samsung.android.mdx.telvitra.interactor.multidisplay.ISendNotification");
        if (local instanceof SendNotification) {
            return (SendNotification) local;
        }
        // Each remote binder gets a fresh proxy. Its remote field is filled in before it is
        // returned, because every proxy method transacts on it.
        SendNotificationProxy proxy = new SendNotificationProxy();
        proxy.remote = binder;
        return proxy;
    }

    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes in 1..0xFFFFFF must begin with the matching interface token. Otherwise
        // enforceInterface throws SecurityException before any handler runs.
        if((code >= 1) && (code <= 0xFFFFFF)) {
            data.enforceInterface("com.samsung.android.mdx.telvitra.interactor.multidisplay.ISendNotification");
        }

        // Interface descriptor query
        if(code == 0x5F4E5446) {
            reply.writeString("com.samsung.android.mdx.telvitra.interactor.multidisplay.ISendNotification");
            return true;
        }

        boolean result = false;
        // sent starts true and result starts false. Case 3 clears sent on failure, while cases 4
        // and 5 set result on success, so each ends up equal to the handler's answer.
        boolean sent = true;
        Intent intent = null;
        switch(code) {
            // init and deinit return nothing, so only the no-exception status goes back to the
            // proxy, which reads it with readException.
            case 1: {
                ((SendNotificationHandler) this).init();
                reply.writeNoException();
                return true;
            }
            case 2: {
                ((SendNotificationHandler) this).deinit();
                reply.writeNoException();
                return true;
            }
            case 3: {
                Parcelable.Creator creator = StatusBarNotification.CREATOR;
                // A leading nonzero int means a notification follows. Zero leaves the notification
                // null, and nothing more is read for it.
                StatusBarNotification notification = data.readInt() != 0 ? ((StatusBarNotification)creator.createFromParcel(data)) : null;
                if(!(((SendNotificationHandler) this).sendNotificationContent(notification))) {
                    sent = false;
                }

                reply.writeNoException();
                // Written after the status so the proxy can call readException and then readInt. 1
                // means sent and 0 means not sent.
                reply.writeInt(sent ? 1 : 0);
                return true;
            }
            case 4: {
                Parcelable.Creator creator = StatusBarNotification.CREATOR;
                StatusBarNotification notification = data.readInt() != 0 ? ((StatusBarNotification)creator.createFromParcel(data)) : null;
                int actionIndex = data.readInt();
                creator = Intent.CREATOR;
                // The intent is optional. Its presence int is read first, and the Intent is parsed
                // only when that int is nonzero; otherwise intent stays null.
                if(data.readInt() != 0) {
                    intent = (Intent) creator.createFromParcel(data);
                }

                if(((SendNotificationHandler) this).sendNotificationAction(notification, actionIndex, intent)) {
                    result = true;
                }

                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 5: {
                Parcelable.Creator creator = StatusBarNotification.CREATOR;
                StatusBarNotification notification = data.readInt() != 0 ? ((StatusBarNotification)creator.createFromParcel(data)) : null;
                if(((SendNotificationHandler) this).isTargetToActivity(notification)) {
                    result = true;
                }

                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
        }

        // Codes other than 1 through 5 fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
