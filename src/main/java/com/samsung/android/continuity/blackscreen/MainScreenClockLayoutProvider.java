/*
 * Implements ClockLayoutProvider for ClockViewForMainScreen by looking up the main-screen clock
 * layout and the hour, minute and colon views inside that view. It also names two bottom margin
 * dimensions, one for portrait and one for landscape, and ClockViewForMainScreen picks between
 * them by orientation. Each getter runs findViewById on every call, so ClockView calls them from
 * onFinishInflate, once the children exist.
 */
package com.samsung.android.continuity.blackscreen;

import blackscreen.ids.BlackScreenDimens;
import blackscreen.ids.BlackScreenIds;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class MainScreenClockLayoutProvider implements ClockLayoutProvider {
    public final ClockViewForMainScreen clockView;

    public MainScreenClockLayoutProvider(final ClockViewForMainScreen cv) {
        this.clockView = cv;
    }

    @Override
    public LinearLayout getClockLayout() {
        final LinearLayout clockLayout = this.clockView
            .findViewById(BlackScreenIds.clock_layout_for_main_screen);
        return clockLayout;
    }

    @Override
    public TextView getHourTextView() {
        final TextView hourTextView = this.clockView.findViewById(BlackScreenIds.hour_for_main_screen);
        return hourTextView;
    }

    @Override
    public TextView getMinutesTextView() {
        final TextView minuteTextView = this.clockView.findViewById(BlackScreenIds.minutes_for_main_screen);
        return minuteTextView;
    }

    @Override
    public TextView getColonTextView() {
        final TextView colonTextView = this.clockView.findViewById(BlackScreenIds.colon_for_main_screen);
        return colonTextView;
    }

    @Override
    public int getBlackScreenBottomMarginDimenID() {
        return BlackScreenDimens.black_screen_bottom_margin;
    }

    /**
     * Read only when the orientation is not portrait at inflation time.
     */
    @Override
    public int getBlackScreenBottomMarginLandDimenID() {
        return BlackScreenDimens.black_screen_bottom_margin_land;
    }

}
