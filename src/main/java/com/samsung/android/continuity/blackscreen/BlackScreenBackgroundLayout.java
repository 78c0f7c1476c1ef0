/*
 * Root layout that passes every key event to a registered listener and then reports the event as
 * consumed.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

public class BlackScreenBackgroundLayout extends LinearLayout {
    public BlackScreenStateListener keyEventListener;

    public BlackScreenBackgroundLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always returns true without calling super, so no key event reaches child views or default
     * handling, whether or not a listener is set. The listener must be a BlackScreenController,
     * because it is cast to one.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        if (this.keyEventListener != null) {
            ((BlackScreenController) this.keyEventListener).onDispatchKeyEvent(event);
        }
        return true;
    }

    public void setOnDispatchKeyEventListener(final BlackScreenStateListener listener) {
        this.keyEventListener = listener;
    }
}
