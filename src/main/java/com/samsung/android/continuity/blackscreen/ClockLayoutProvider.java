/*
 * Supplies a ClockView with its clock layout, its hour, minute and colon text views, and the
 * dimension resource ids for its bottom margin in portrait and landscape.
 */
package com.samsung.android.continuity.blackscreen;

import android.widget.LinearLayout;
import android.widget.TextView;

public interface ClockLayoutProvider {
    LinearLayout getClockLayout();

    TextView getHourTextView();

    TextView getMinutesTextView();

    TextView getColonTextView();

    int getBlackScreenBottomMarginDimenID();

    int getBlackScreenBottomMarginLandDimenID();
}
