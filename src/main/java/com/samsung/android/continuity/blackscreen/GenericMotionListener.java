/*
 * Calls hide2 on the controller when the first pointer of a generic motion event has tool type 3.
 */
package com.samsung.android.continuity.blackscreen;

import android.view.MotionEvent;
import android.view.View;

public final class GenericMotionListener implements View.OnGenericMotionListener {
    public final BlackScreenController controller;

    public GenericMotionListener(BlackScreenController blackScreenController) {
        this.controller = blackScreenController;
    }

    @Override // android.view.View.OnGenericMotionListener
    public final boolean onGenericMotion(View view, MotionEvent motionEvent) {
        BlackScreenController blackScreenController = this.controller;
        // Returns false in both branches, so the event is never reported as consumed and other
        // handlers still receive it.
        if (motionEvent.getToolType(0) != 3) {
            return false;
        }
        blackScreenController.hide2();
        return false;
    }
}
