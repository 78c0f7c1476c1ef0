/*
 * Relays burn-in timer events to a black screen controller. The burn-in deadline calls hide2, and
 * the hide deadline sets the content view alpha to 0.
 */
package com.samsung.android.continuity.blackscreen;

import android.util.Log;

public final class BlackScreenTimerCallback implements BurnInTimerListener {
    public final BlackScreenController view;

    public BlackScreenTimerCallback(BlackScreenController blackScreenController) {
        this.view = blackScreenController;
    }

    public void OnBurnInTimerIsUp() {
        this.view.hide2();
    }

    public void OnHideTimerIsUp() {
        Log.d("v", "OnHideTimerIsUp(), set alpha to 0");
        this.view.setContentViewAlpha2(0.0f);
    }
}
