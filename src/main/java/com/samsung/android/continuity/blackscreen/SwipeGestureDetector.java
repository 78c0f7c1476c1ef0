/*
 * Tracks a single pointer from press to release and reports its movement to one optional listener.
 * A press records the start point and pointer id only when no pointer is being tracked. A move of
 * that pointer reports an ongoing swipe, while a move with another id reports a cancel through
 * ActionConsumer type 3. Lifting the tracked pointer reports a finished swipe, and any up or
 * pointer-up clears the tracked id.
 */
package com.samsung.android.continuity.blackscreen;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

import java.util.Optional;

import blackscreen.controller.ActionConsumer;

public final class SwipeGestureDetector {
    public SwipeGestureListener gestureListener;
    /**
     * -1 means no pointer is tracked. A new press does not replace the start point while another
     * id is held.
     */
    public int pointerId2 = -1;
    public final PointF startPoint = new PointF();

    public void onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action == 1 || action == 2 || action == 6) {
                if (action == 6 || action == 1) {
                    Log.i("BlackScreenGestureDetector", "ACTION_UP or ACTION_POINTER_UP : mPointerId = " + this.pointerId2);
                    // The finished swipe is reported only when the lifted pointer is the tracked
                    // one, but the id is cleared in either case.
                    if (this.pointerId2 == motionEvent.getPointerId(motionEvent.getActionIndex())) {
                        Optional.ofNullable(this.gestureListener).ifPresent(new GestureConsumer(this, motionEvent, 1));
                    }
                    this.pointerId2 = -1;
                    return;
                }
                if (action == 2) {
                    Log.i("BlackScreenGestureDetector", "ACTION_MOVE : mPointerId = " + this.pointerId2);
                    // For a move event getActionIndex is 0, so this compares the first pointer's
                    // id with the tracked one.
                    if (motionEvent.getPointerId(motionEvent.getActionIndex()) == this.pointerId2) {
                        Optional.ofNullable(this.gestureListener).ifPresent(new GestureConsumer(this, motionEvent, 0));
                        return;
                    }
                    Optional.ofNullable(this.gestureListener).ifPresent(new ActionConsumer(3));
                    return;
                }
                return;
            }
            return;
        }
        Log.i("BlackScreenGestureDetector", "ACTION_DOWN : mPointerId = " + this.pointerId2);
        if (this.pointerId2 == -1) {
            this.startPoint.set(motionEvent.getX(), motionEvent.getY());
            this.pointerId2 = motionEvent.getPointerId(motionEvent.getActionIndex());
        }
    }

    public void setGestureListener(SwipeGestureListener swipeGestureListener) {
        this.gestureListener = swipeGestureListener;
    }
}
