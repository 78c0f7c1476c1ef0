package com.samsung.android.mdx.telvitra.system.impl;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Injects events into a given display through the platform InputManager (needs INJECT_EVENTS).
 * InputInjectorManagerImpl, the only caller, passes (event, syncMode, targetDisplayId), so the
 * second argument is the injection mode and the third the display.
 */
public class SemInputInjector implements InputInjector {
    private final InputManager mInputManager;
    private boolean mIsScreenReaderEnabled;

    public SemInputInjector(Context context) {
        mInputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
    }

    public void setIsScreenReaderEnabled(boolean isScreenReaderEnabled) {
        mIsScreenReaderEnabled = isScreenReaderEnabled;
    }

    @Override
    public void injectKeyEvent(KeyEvent keyEvent, int syncMode, int displayId) {
        inject(keyEvent, syncMode, displayId);
    }

    @Override
    public void injectMotionEvent(MotionEvent motionEvent, int syncMode, int displayId) {
        inject(motionEvent, syncMode, displayId);
    }

    private void inject(InputEvent event, int syncMode, int displayId) {
        event.setDisplayId(displayId);
        mInputManager.injectInputEvent(event, syncMode);
    }
}
