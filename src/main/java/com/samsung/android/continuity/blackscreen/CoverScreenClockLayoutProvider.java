/*
 * Implements ClockLayoutProvider for ClockViewForCoverScreen by looking up the cover-screen clock
 * layout and the hour, minute and colon views inside that view, and by naming its bottom margin
 * dimension. Each getter calls findViewById again, so it returns a view only once the children
 * exist; ClockView calls the getters from onFinishInflate.
 */
package com.samsung.android.continuity.blackscreen;

import blackscreen.ids.BlackScreenDimens;
import blackscreen.ids.BlackScreenIds;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class CoverScreenClockLayoutProvider implements ClockLayoutProvider {
    public final ClockViewForCoverScreen clockView;

    public CoverScreenClockLayoutProvider(final ClockViewForCoverScreen cv) {
        this.clockView = cv;
    }

    @Override
    public LinearLayout getClockLayout() {
        final LinearLayout clockLayout = this.clockView
            .findViewById(BlackScreenIds.clock_layout_for_cover_screen);
        return clockLayout;
    }

    @Override
    public TextView getHourTextView() {
        final TextView hourTextView = this.clockView.findViewById(BlackScreenIds.hour_for_cover_screen);
        return hourTextView;
    }

    @Override
    public TextView getMinutesTextView() {
        final TextView minuteTextView = this.clockView.findViewById(BlackScreenIds.minutes_for_cover_screen);
        return minuteTextView;
    }

    @Override
    public TextView getColonTextView() {
        final TextView colonTextView = this.clockView.findViewById(BlackScreenIds.colon_for_cover_screen);
        return colonTextView;
    }

    @Override
    public int getBlackScreenBottomMarginDimenID() {
        return BlackScreenDimens.black_screen_bottom_margin;
    }

    /**
     * Returns 0 rather than a dimension id; ClockViewForCoverScreen.adjustLayoutParams does not
     * call this method.
     */
    @Override
    public int getBlackScreenBottomMarginLandDimenID() {
        return 0;
    }
}
