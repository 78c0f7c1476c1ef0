/*
 * Declares the notification operations carried over Binder. SendNotificationHandler implements
 * them locally through SendNotificationStub, and SendNotificationProxy implements them on the
 * remote side. Every method may throw RemoteException.
 */
package app.multidisplay;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

public interface SendNotification extends IInterface {
    void deinit() throws RemoteException;

    void init() throws RemoteException;

    boolean isTargetToActivity(StatusBarNotification data) throws RemoteException;

    boolean sendNotificationAction(StatusBarNotification notification, int index, Intent intent)
            throws RemoteException;

    boolean sendNotificationContent(StatusBarNotification content) throws RemoteException;
}
