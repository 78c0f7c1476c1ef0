/*
 * Turns a double tap on a notification icon into an action: the listener is told first, then the
 * item's PendingIntent is sent, or, when the item has none, the notification panel is expanded
 * through the status bar manager service.
 */
package com.samsung.android.continuity.blackscreen;

import android.app.PendingIntent;
import android.app.SemStatusBarManager;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import blackscreen.controller.ScreenActionListener;

public final class NotificationGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final Context context;
    public PendingIntent intent;
    public final BlackScreenEventListener listener;

    public NotificationGestureListener(Context context, BlackScreenEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public NotificationGestureListener(Context context, BlackScreenEventListener listener,
            PendingIntent intent) {
        this(context, listener);
        this.intent = intent;
    }

    /**
     * The detector calls this for each event of the second tap (down, moves and up), and nothing
     * here filters by action. Any Throwable, including a cancelled PendingIntent or a listener
     * that is not a ScreenActionListener, is swallowed, and true is returned regardless.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        try {
            if (listener != null) {
                ((ScreenActionListener) listener).onNotificationDoubleTapped();
            }

            if (intent != null) {
                intent.send();
            } else {
                SemStatusBarManager statusBarManager =
                        (SemStatusBarManager) context.getSystemService("sem_statusbar");

                if (statusBarManager != null) {
                    statusBarManager.expandNotificationsPanel();
                }
            }
        } catch (Throwable e) {
            // Do nothing
        }
        return true;
    }
}
