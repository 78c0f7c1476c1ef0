/*
 * Routes key and motion events into separate handling branches for a virtual display. Each
 * injection method first fetches the VirtualDisplayRegistry instance, then picks a branch. Key
 * events split on KEYCODE_LANGUAGE_SWITCH; motion events split on mouse source and action, pointer
 * down or up, or a first-pointer fallback. Any branch taken reads the event fields it depends on,
 * such as coordinates, pressure, tool type and event time, and then throws. Events that match no
 * branch return without effect.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import app.mirroring.VirtualDisplayRegistry;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class VDMInputInjector implements InputInjector {
    private static final int MAX_TOUCH_PRESSURE = 255;

    private boolean isMouseButtonEvent(MotionEvent event) {
        // Compares the full action, not the masked one.
        return event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP;
    }

    private boolean isScrollEvent(MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_SCROLL;
    }

    private boolean isMoveEvent(MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public void injectKeyEvent(KeyEvent keyEvent, int displayId, int pid) {
        VirtualDisplayRegistry.getInstance().get();

        // Both injection paths end in a NullPointerException.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_LANGUAGE_SWITCH) {
            keyEvent.getAction();
            keyEvent.getEventTime();
            throw null;
        }
        keyEvent.getAction();
        keyEvent.getKeyCode();
        keyEvent.getEventTime();
        throw null;
    }

    @Override
    public void injectMotionEvent(MotionEvent motionEvent, int displayId, int pid) {
        VirtualDisplayRegistry.getInstance().get();

        // Each injection path below ends in a NullPointerException.
        if (motionEvent.getSource() == InputDevice.SOURCE_MOUSE || motionEvent.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE) {
            if (isMouseButtonEvent(motionEvent)) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    motionEvent.getX();
                    motionEvent.getY();
                    motionEvent.getEventTime();
                    throw null;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    motionEvent.getEventTime();
                    throw null;
                }
            } else if (isScrollEvent(motionEvent)) {
                motionEvent.getX();
                motionEvent.getY();
                motionEvent.getEventTime();
                throw null;
            } else if (isMoveEvent(motionEvent)) {
                motionEvent.getX();
                motionEvent.getY();
                motionEvent.getEventTime();
                throw null;
            }
        } else if ((motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) ||
                (motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP)) {
            // The action index is used as the pointer index for the per-pointer reads; e.g. when a
            // second finger goes down, the index is 1.
            int pointerId = motionEvent.getActionIndex();
            motionEvent.getActionIndex();
            motionEvent.getToolType(pointerId);
            motionEvent.getActionMasked();
            motionEvent.getX(pointerId);
            motionEvent.getY(pointerId);
            motionEvent.getPressure(pointerId);
            motionEvent.getAxisValue(pointerId);
            motionEvent.getEventTime();
            throw null;
        } else if (motionEvent.getPointerCount() > 0) {
            motionEvent.getPointerId(0);
            motionEvent.getToolType(0);
            motionEvent.getAction();
            motionEvent.getX(0);
            motionEvent.getY(0);
            motionEvent.getPressure(0);
            motionEvent.getAxisValue(0);
            motionEvent.getEventTime();
            throw null;
        }
    }
}
