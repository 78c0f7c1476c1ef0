/*
 * Pushes the notification service's current status bar notifications into the service's black
 * screen container, and does nothing when there is no container.
 */
package blackscreen.controller;

import com.samsung.android.continuity.blackscreen.BlackScreenContainer;
import com.samsung.android.mdx.telvitra.interactor.blackscreen.BlackScreenControllerService;

public final class NotificationUpdater implements NotificationSyncTarget {
    public final BlackScreenControllerService service;

    public NotificationUpdater(BlackScreenControllerService outer) {
        this.service = outer;
    }

    public void syncNotifications() {
        BlackScreenContainer container = service.blackScreenView;
        // A null container turns the sync into a no-op instead of a NullPointerException.
        if (container != null) {
            container.updateNotifications(service.notificationService.getStatusBarNotifications());
        }
    }
}
