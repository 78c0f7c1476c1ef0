/*
 * Declares input injection control. Injection is bracketed by startInject and stopInject, and
 * device-lock, screen-reader and drag-and-drop state are pushed in through setters. Getters report
 * the last input source, target display, touch point and action.
 */
package com.samsung.android.mdx.telvitra.system.arch;

import android.graphics.PointF;
import android.view.InputEvent;

public interface InputInjectorManager {

    void startInject();

    void stopInject();

    void inject(InputEvent event, int type, int action, boolean shouldTreatAsTouchEvent);

    void setIsDeviceLocked(boolean isDeviceLocked);

    void setIsScreenReaderEnabled(boolean isScreenReaderEnabled);

    void setDragAndDropStatus(boolean isDnD, boolean wasDropEventFiltered);

    void checkIfOtherVirtualKeyboardAttached();

    interface InputInjectorListener {
        void onInputRedirected();
    }

    void registerInputListener(InputInjectorListener listener);

    /**
     * Takes no listener argument, unlike registerInputListener.
     */
    void unregisterInputListener();

    void setRedirectedInputMode(boolean isRedirected);

    boolean isRedirectedInputMode();

    boolean isVirtualKeyboardMounted();

    int getLastInputSource();

    int getLastTargetDisplayId();

    PointF getLastTouchPoint();

    int getLastAction();

    boolean getDropEventFiltered();

    void setAllowInject(boolean allowed);
}
