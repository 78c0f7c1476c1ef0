/*
 * Rebuilds the notification strip from a string-keyed map of active notifications each time
 * updateView is called. Up to four slots are filled in the map's iteration order. Each slot is a
 * freshly inflated NotificationItemView whose double tap either sends that notification's
 * PendingIntent or, for the overflow slot, expands the notification panel.
 */
package com.samsung.android.continuity.blackscreen;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

class NotificationView extends LinearLayout {

    public final Context context;

    public final DefaultNotificationViewIds viewIds;
    /**
     * Captured by each gesture listener built in updateView, so a later change reaches only items
     * built after it.
     */
    public BlackScreenEventListener listener;

    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewIds = new DefaultNotificationViewIds(this);
    }


    @SuppressLint({"ResourceType", "NewApi", "ClickableViewAccessibility"})
    public void updateView(ConcurrentHashMap<String, StatusBarNotification> activeNotifications) {
        // index is the 1-based slot number and also advances for skipped entries, so a null entry
        // uses up a slot without adding a view.
        int index = 1;
        final ViewGroup concurrentView = viewIds.getNotificationItemContainer();

        // Old items are dropped first, so each call shows only the current map.
        concurrentView.removeAllViews();

        Iterator<String> iterator = activeNotifications.keySet().iterator();
        while (iterator.hasNext() && (index <= 4)) {
            final StatusBarNotification noti = activeNotifications.get(iterator.next());

            NotificationItemView notificationItemView = viewIds.getNotificationItemView();

            // With more than four notifications the fourth slot counts the rest instead of showing
            // an icon: 7 notifications give three icons and +4 when no entry is null. With exactly
            // four, the fourth slot is an icon.
            if (index == 4 && activeNotifications.size() > 4) {
                int alarmNotiCount = activeNotifications.size() - 3;
                String countString =
                        "" + alarmNotiCount;
                if (ViewUtils.isArabic()) {
                    // For an Arabic locale the digits become Arabic-Indic while the plus sign
                    // stays ASCII, because the count is converted before the sign is prefixed.
                    countString = "+" + ViewUtils.translateToArabicNumber(countString);
                } else {
                    countString = "+" + alarmNotiCount;
                }
                notificationItemView.setText(countString);
                notificationItemView.setOnTouchListener(
                        new NotificationTouchListener(context,
                                new NotificationGestureListener(context, listener)));


            } else {
                // A key removed from the concurrent map after the iterator reached it returns null
                // here; such an entry is skipped.
                if (noti == null) {
                    index++;
                    continue;
                }
                final Icon icon = noti.getNotification().getSmallIcon();
                if (ViewUtils.getBuildSDKVersion() >= Build.VERSION_CODES.P) {
                    if (icon.getType()
                            == Icon.TYPE_RESOURCE && !TextUtils
                            .isEmpty(icon.getResPackage())) {
                        // resource icons are loaded from the notification's own package
                        notificationItemView.setIcon(
                                Icon.createWithResource(noti.getPackageName(), icon.getResId()));
                    } else {
                        notificationItemView.setIcon(icon);
                    }
                } else {
                    notificationItemView.setIcon(icon);
                }
                // contentIntent is preferred, then fullScreenIntent; if both are null the gesture
                // listener expands the panel instead.
                PendingIntent pendingIntent = noti.getNotification().contentIntent == null
                        ? noti.getNotification().fullScreenIntent
                        : noti.getNotification().contentIntent;
                notificationItemView.setOnTouchListener(
                        new NotificationTouchListener(context,
                                new NotificationGestureListener(context, listener, pendingIntent)));

            }
            concurrentView.addView(notificationItemView);
            index++;
        }
    }

}
