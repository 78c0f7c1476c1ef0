/*
 * Carries out the notification requests that SendNotificationStub decodes, working through the
 * SendNotificationService it is given. init creates a NotificationListener, stores it in
 * service.notifier and registers it through FrameworkUtils. deinit unregisters that listener and
 * clears the field. sendNotificationContent cancels clearable notifications through
 * service.notifier, so it depends on init having run. The other methods pick a PendingIntent from
 * a notification and either test whether it targets an activity or send it.
 */
package app.multidisplay;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

import com.samsung.android.mdx.semremoteappmodemanagerlib.FrameworkUtils;
import com.samsung.android.mdx.telvitra.interactor.multidisplay.SendNotificationService;

import java.lang.reflect.InvocationTargetException;

import logging.Logger2;

public final class SendNotificationHandler extends SendNotificationStub {
    /**
     * Holds the shared notifier field and supplies the application context used both for
     * registration and for sending intents.
     */
    public final SendNotificationService service;

    public SendNotificationHandler(SendNotificationService service) {
        this.service = service;
    }

    @Override
    public void deinit() {
        SendNotificationService service = this.service;
        try {
            Logger2.i("SendNotificationService", "disableNotificationReceiver");
            FrameworkUtils.unregisterAsNotificationListenerService(service.notifier);
            // The field is cleared only after unregistering succeeds. If the call throws, the
            // catch below logs it and the old listener stays in service.notifier.
            service.notifier = null;
        } catch (Throwable th) {
            Logger2.i("SendNotificationService", "Could not unregisterAsSystemService for LL(" + th.toString() + ")");
        }
    }

    @Override
    public void init() {
        SendNotificationService service = this.service;
        Logger2.d("SendNotificationService", "register as a system service : start, user : USER_ALL, SAnotiListener");
        try {
            // The listener is stored before registering. If registration throws and is only
            // logged, service.notifier still points to the new instance.
            service.notifier = new NotificationListener();
            FrameworkUtils.registerAsNotificationListenerService(service.getApplicationContext(), service.getClass().getCanonicalName(), service.notifier);
        } catch (Throwable th) {
            Logger2.i("SendNotificationService", "Could not invoke method for LL(" + th + ")");
        }
    }

    @Override
    public boolean isTargetToActivity(StatusBarNotification pendingIntent) {
        Notification cancellation = pendingIntent.getNotification();
        // The content intent takes precedence, and the full-screen intent is used only when no
        // content intent is set. If both are missing, the null is passed on unchanged.
        PendingIntent pendingIntent1 = cancellation.contentIntent;
        if (pendingIntent1 == null) {
            pendingIntent1 = cancellation.fullScreenIntent;
        }
        return FrameworkUtils.isActivity(pendingIntent1);
    }

    @Override
    public boolean sendNotificationAction(StatusBarNotification notification, int actionIndex, Intent intent)
            throws RemoteException {
        // A notification with no actions, or an index equal to or past the action count, returns
        // false without sending anything. For example, with two actions index 2 is rejected.
        if (notification.getNotification() == null
                || notification.getNotification().actions == null
                || notification.getNotification().actions.length <= actionIndex) {
            return false;
        }
        android.app.Notification.Action action = notification.getNotification().actions[actionIndex];
        try {
            // The caller's intent goes to FrameworkUtils.sendPendingIntent together with the
            // action's PendingIntent. Reflection failures and a cancelled intent are printed and
            // reported as false.
            FrameworkUtils.sendPendingIntent(service.getApplicationContext(), action.actionIntent, intent);
            return true;
        } catch (IllegalAccessException | InvocationTargetException |
                 PendingIntent.CanceledException illegalAccessException) {
            illegalAccessException.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean sendNotificationContent(StatusBarNotification notification) throws RemoteException {
        SendNotificationService service = this.service;
        if (notification == null) {
            return false;
        }
        try {
            Notification cancellation = notification.getNotification();
            PendingIntent pendingIntent1 = cancellation.contentIntent;
            if (pendingIntent1 == null) {
                pendingIntent1 = cancellation.fullScreenIntent;
            }
            // Passes null as the extra intent, where sendNotificationAction passes the caller's
            // intent.
            FrameworkUtils.sendPendingIntent(service.getApplicationContext(), pendingIntent1, null);
            // Only a clearable notification is cancelled, by key through the listener, and only
            // after its intent was sent without throwing. Both branches return true, so the result
            // reports only whether sending succeeded.
            if (notification.isClearable()) {
                service.notifier.cancelNotification(notification.getKey());
                return true;
            }
            return true;
        } catch (PendingIntent.CanceledException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return false;
        }
    }
}
