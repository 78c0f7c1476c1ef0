package com.samsung.android.continuity.blackscreen;

/**
 * Declares no methods. GestureConsumer casts the listener to BlackScreenController.
 */
public interface SwipeGestureListener {
}
