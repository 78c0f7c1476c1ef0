/*
 * Declares how a notification item finds its four child views and which dimension resources size
 * it, each with a default and a _sub_display_land variant.
 */
package com.samsung.android.continuity.blackscreen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface NotificationItemViewIds {
    ImageView getIconImageView();

    TextView getIconTextView();

    LinearLayout getIconView();
    LinearLayout getIconTray();

    int getBlack_screen_notification_item_layout_width_height();
    int getBlack_screen_notification_item_layout_width_height_sub_display_land();
    int getBlack_screen_notification_item_icon_width_height();
    int getBlack_screen_notification_item_icon_width_height_sub_display_land();
    int getBlack_screen_notification_text_size();
    int getBlack_screen_notification_text_size_sub_display_land();
}
