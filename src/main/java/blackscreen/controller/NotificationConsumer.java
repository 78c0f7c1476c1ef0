/*
 * Consumer that, given a NotificationSyncTarget, refreshes its notifications only when the
 * captured StatusBarNotification passes NotificationService.shouldTrackNotification.
 */
package blackscreen.controller;

import android.service.notification.StatusBarNotification;

import com.samsung.android.mdx.telvitra.interactor.blackscreen.NotificationService;

import java.util.function.Consumer;

public final class NotificationConsumer implements Consumer {
    public final NotificationService service;
    public final StatusBarNotification notification;

    public NotificationConsumer(NotificationService notificationService, StatusBarNotification statusBarNotification) {
        this.service = notificationService;
        this.notification = statusBarNotification;
    }

    @Override
    public void accept(Object obj) {
        // The argument must really be a NotificationUpdater, since the sync call casts to it, and
        // any other implementation throws ClassCastException.
        NotificationSyncTarget notificationSyncTarget = (NotificationSyncTarget) obj;
        if (NotificationService.shouldTrackNotification(this.notification)) {
            ((NotificationUpdater) notificationSyncTarget).syncNotifications();
        }
    }
}
