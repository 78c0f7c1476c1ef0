/*
 * A notification listener whose connect, disconnect, post and remove hooks all do nothing.
 * SendNotificationHandler registers an instance of it and calls cancelNotification on that
 * instance to clear notifications.
 */
package app.multidisplay;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public final class NotificationListener extends NotificationListenerService {
    @Override
    public final void onListenerConnected() {
    }

    @Override
    public final void onListenerDisconnected() {
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification notification, NotificationListenerService.RankingMap rankingMap) {
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification notification) {
    }
}
