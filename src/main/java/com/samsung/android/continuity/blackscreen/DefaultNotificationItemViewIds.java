/*
 * Resolves the children of one notification item and the dimension resources that size it. The
 * item passed to the constructor is the root searched by every lookup, so the lookups only succeed
 * after that item's layout has been inflated; NotificationItemView calls them from
 * onFinishInflate. The dimension getters come in pairs, a default and a _sub_display_land variant,
 * and updateLayoutSizes picks one of each pair from the current configuration.
 */
package com.samsung.android.continuity.blackscreen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import blackscreen.ids.BlackScreenDimens;
import blackscreen.ids.BlackScreenIds;

public final class DefaultNotificationItemViewIds implements NotificationItemViewIds {

    /**
     * The root searched by every lookup; set once in the constructor.
     */
    public final NotificationItemView notificationItemView;

    public DefaultNotificationItemViewIds(NotificationItemView notificationItemView) {
        this.notificationItemView = notificationItemView;
    }

    @Override
    public ImageView getIconImageView() {
        return (ImageView) notificationItemView.findViewById(BlackScreenIds.notification_item_imageview);
    }

    @Override
    public TextView getIconTextView() {
        return (TextView) notificationItemView.findViewById(BlackScreenIds.notification_item_textview);
    }

    @Override
    public LinearLayout getIconView() {
        return (LinearLayout) notificationItemView.findViewById(BlackScreenIds.notification_item_icon_view);
    }

    @Override
    public LinearLayout getIconTray() {
        return (LinearLayout) notificationItemView.findViewById(BlackScreenIds.notification_item_layout);
    }

    @Override
    public int getBlack_screen_notification_item_layout_width_height() {
        // These return resource ids, not pixels; the caller converts them, so changing a resource
        // changes the size without touching this class.
        return BlackScreenDimens.black_screen_notification_item_layout_width_height;
    }

    @Override
    public int getBlack_screen_notification_item_layout_width_height_sub_display_land() {
        return BlackScreenDimens.black_screen_notification_item_layout_width_height_sub_display_land;
    }

    @Override
    public int getBlack_screen_notification_item_icon_width_height() {
        return BlackScreenDimens.black_screen_notification_item_icon_width_height;
    }

    @Override
    public int getBlack_screen_notification_item_icon_width_height_sub_display_land() {
        return BlackScreenDimens.black_screen_notification_item_icon_width_height_sub_display_land;
    }

    @Override
    public int getBlack_screen_notification_text_size() {
        return BlackScreenDimens.black_screen_notification_text_size;
    }

    @Override
    public int getBlack_screen_notification_text_size_sub_display_land() {
        return BlackScreenDimens.black_screen_notification_text_size_sub_display_land;
    }
}
