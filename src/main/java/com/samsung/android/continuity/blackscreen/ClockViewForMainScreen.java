/*
 * Clock for the main screen: its views come from MainScreenClockLayoutProvider, and its bottom
 * margin depends on the orientation.
 */
package com.samsung.android.continuity.blackscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

class ClockViewForMainScreen extends ClockView {

    @SuppressLint("VisibleForTests")
    public ClockViewForMainScreen(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.layoutProvider = new MainScreenClockLayoutProvider(this);
    }

    /**
     * The orientation is read when onFinishInflate calls this method. Portrait takes the
     * provider's portrait margin id, and any other orientation, landscape or undefined, takes the
     * landscape id; ViewUtils converts the id to pixels.
     */
    @Override
    public final void adjustLayoutParams(final LinearLayout.LayoutParams originalParams) {
        final Configuration configuration = this.context.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            originalParams.bottomMargin = ViewUtils.getDensityAppliedPixelSize(this.context,
                this.layoutProvider.getBlackScreenBottomMarginDimenID());
        } else {
            originalParams.bottomMargin = ViewUtils.getDensityAppliedPixelSize(this.context,
                this.layoutProvider.getBlackScreenBottomMarginLandDimenID());
        }
    }
}
