/*
 * Feeds every touch on a notification item to a GestureDetector driven by a
 * NotificationGestureListener.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class NotificationTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;

    public NotificationTouchListener(Context context, NotificationGestureListener listener) {
        gestureDetector = new GestureDetector(context, listener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result is inverted: an event it reports as handled is returned as not
        // consumed, and one it ignores as consumed.
        return !gestureDetector.onTouchEvent(event);
    }
}
