package com.samsung.android.continuity.blackscreen;

/**
 * GestureConsumer casts the listener to BlackScreenController.
 */
public interface SwipeGestureListener {
    void onActionCanceled();
}
