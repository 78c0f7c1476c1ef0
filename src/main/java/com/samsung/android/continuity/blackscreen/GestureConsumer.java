/*
 * Turns a motion event from SwipeGestureDetector into a swipe callback: type 0 reports an ongoing
 * swipe and any other type reports a finished one. Both branches compute the absolute x and y
 * offsets from the detector's start point and their straight-line distance. They then pass the
 * three values to the listener, which must be a BlackScreenController.
 */
package com.samsung.android.continuity.blackscreen;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

import java.util.function.Consumer;

public final class GestureConsumer implements Consumer {
    public final int type;
    public final SwipeGestureDetector detector;
    public final MotionEvent event;

    public GestureConsumer(SwipeGestureDetector swipeGestureDetector, MotionEvent motionEvent, int type) {
        this.type = type;
        this.detector = swipeGestureDetector;
        this.event = motionEvent;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The listener is later cast to BlackScreenController, so any other SwipeGestureListener
        // throws ClassCastException here.
        SwipeGestureListener swipeGestureListener = (SwipeGestureListener) obj;
        switch (this.type) {
            case 0: {
                MotionEvent motionEvent = this.event;
                PointF startPoint = this.detector.startPoint;
                // For a start at (100, 400) and an event at (130, 360), distanceX is 30, distanceY
                // is 40 and distance is 50.
                float distanceX = Math.abs(motionEvent.getX() - startPoint.x);
                float distanceY = Math.abs(motionEvent.getY() - startPoint.y);
                float distance = (float) Math.hypot(distanceX, distanceY);
                ((BlackScreenController) swipeGestureListener).onSwiping(distance, distanceX, distanceY);
                return;
            }
            default: {
                MotionEvent motionEvent = this.event;
                PointF startPoint = this.detector.startPoint;
                float distanceX = Math.abs(motionEvent.getX() - startPoint.x);
                float distanceY = Math.abs(motionEvent.getY() - startPoint.y);
                // The finished-swipe branch logs the start point, end point and offsets before
                // reporting, which the ongoing branch does not.
                Log.i("BlackScreenGestureDetector", "remove view point : " + motionEvent.getActionIndex() + " SrcPoint " + startPoint.x + " : " + startPoint.y + " desX : " + motionEvent.getX() + " desY: " + motionEvent.getY() + " distanceX : " + distanceX + " distanceY : " + distanceY);
                float distance = (float) Math.hypot(distanceX, distanceY);
                ((BlackScreenController) swipeGestureListener).onSwipeUp(distance, distanceX, distanceY);
                return;
            }
        }
    }
}
