/*
 * Supplies the cover display's views. It inflates the background and content layouts through
 * context, and finds the title, logo, clock and date views by id inside the content layout. Media,
 * notification, battery and guide lookups return null, so callers must not build those views for
 * the cover screen. context must be set before any inflating method runs; CoverScreenBlackScreen
 * sets it from getCoverScreenContext.
 */
package com.samsung.android.continuity.blackscreen;

import compat.ApiCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import blackscreen.ids.BlackScreenDimens;
import blackscreen.ids.BlackScreenIds;
import blackscreen.ids.BlackScreenLayouts;

public final class CoverScreenViewFactory implements BlackScreenViewFactory {
    /**
     * Used for inflation, and also the cache read by getCoverScreenContext.
     */
    public Context context;

    public CoverScreenViewFactory() {
    }

    @Override
    public BlackScreenBackgroundLayout getNonTouchableBlackScreenBackgroundLayout() {
        // Each call inflates a new instance with no parent, which the caller then attaches. Both
        // background methods use this same layout.
        return (BlackScreenBackgroundLayout) ((LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(BlackScreenLayouts.black_screen_background_view, null);
    }

    @Override
    public BlackScreenLayout getBlackScreenLayout() {
        return (BlackScreenLayout) ((LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(BlackScreenLayouts.black_screen_view_for_cover_screen, null);
    }

    @Override
    public ClockView getClockView(BlackScreenLayout view) {
        return view.findViewById(BlackScreenIds.clock_layout_for_cover_screen);
    }

    @Override
    public DateView getDateView(BlackScreenLayout view) {
        return view.findViewById(BlackScreenIds.date_layout_for_cover_screen);
    }

    @Override
    public MediaView getMediaView(BlackScreenLayout view) {
        return null;
    }

    @Override
    public NotificationView getNotificationView(BlackScreenLayout view) {
        return null;
    }

    @Override
    public BatteryView getBatteryView(BlackScreenLayout view) {
        return null;
    }

    @Override
    public TextView getTitleView(BlackScreenLayout view) {
        return view.findViewById(BlackScreenIds.black_screen_for_cover_screen_title_text);
    }

    @Override
    public ImageView getLogoIconView(BlackScreenLayout view) {
        return view.findViewById(BlackScreenIds.black_screen_for_cover_screen_view_image);
    }

    @SuppressLint({"WrongConstant", "NewApi"})
    public Context getCoverScreenContext(Context systemContext) {
        Display display = CoverScreenBlackScreen.findBuiltInDisplay(systemContext);
        if (display == null) {
            return systemContext;
        }
        if (context != null) {
            return context;
        }
        if (ViewUtils.getBuildSDKVersion() < Build.VERSION_CODES.R) {
            return systemContext;
        }
        context = ApiCompat.createWindowContext(systemContext.createDisplayContext(display));
        return context;
    }

    @Override
    public LinearLayout getGuideContainer(BlackScreenLayout view) {
        return null;
    }

    @Override
    public float getGestureMargin(Context context) {
        return context.getResources().getDimension(
                BlackScreenDimens.black_screen_gesture_margin_for_cover_screen);
    }

    @Override
    public BlackScreenBackgroundLayout getTouchableBlackScreenBackgroundLayout() {
        return (BlackScreenBackgroundLayout) ((LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(BlackScreenLayouts.black_screen_background_view, null);
    }
}
