/*
 * Clock for the cover screen: it uses CoverScreenClockLayoutProvider for its views and applies a
 * single bottom margin whatever the orientation.
 */
package com.samsung.android.continuity.blackscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ClockViewForCoverScreen extends ClockView {
    @SuppressLint("VisibleForTests")
    public ClockViewForCoverScreen(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.layoutProvider = new CoverScreenClockLayoutProvider(this);
    }

    /**
     * Only the portrait margin id is read, so the provider's landscape id is never used here.
     */
    @Override
    public final void adjustLayoutParams(final LinearLayout.LayoutParams originalParams) {
        final int bottomMarginID = this.layoutProvider.getBlackScreenBottomMarginDimenID();
        originalParams.bottomMargin = ViewUtils.getDensityAppliedPixelSize(this.context, bottomMarginID);
    }
}
