/*
 * Contract for delivering a key or motion event to a given display, tagged with an input type.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface InputInjector {
    void injectKeyEvent(KeyEvent keyEvent, int displayId, int inputType);

    void injectMotionEvent(MotionEvent motionEvent, int displayId, int inputType);
}
