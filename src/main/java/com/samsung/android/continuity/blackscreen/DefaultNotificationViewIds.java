/*
 * Supplies NotificationView with its item container and with fresh notification items inflated
 * from the item layout through the view's context.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import blackscreen.ids.BlackScreenIds;
import blackscreen.ids.BlackScreenLayouts;

public final class DefaultNotificationViewIds implements NotificationViewIds {

    public final NotificationView notificationView;

    public DefaultNotificationViewIds(NotificationView notificationView) {
        this.notificationView = notificationView;
    }

    @Override
    public NotificationItemView getNotificationItemView() {
        // Inflates a new, unattached item on every call; the cast requires the layout's root
        // element to be a NotificationItemView, and with a null root the caller attaches it
        // through addView.
        return (NotificationItemView) ((LayoutInflater) notificationView.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(BlackScreenLayouts.black_screen_notification_item,
                null);
    }

    @Override
    public LinearLayout getNotificationItemContainer() {
        return (LinearLayout) notificationView.findViewById(BlackScreenIds.notification_item_container);
    }
}
