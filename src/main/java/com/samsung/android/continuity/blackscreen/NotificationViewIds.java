/*
 * Declares the item container and item factory NotificationView uses.
 */
package com.samsung.android.continuity.blackscreen;

import android.widget.LinearLayout;

public interface NotificationViewIds {
  LinearLayout getNotificationItemContainer();
  NotificationItemView getNotificationItemView();
}
