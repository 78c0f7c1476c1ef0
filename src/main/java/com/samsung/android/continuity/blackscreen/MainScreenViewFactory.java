/*
 * Supplies the default display's views. Background and content layouts are inflated through
 * context, and the clock, date, battery, media, notification, title, logo and guide views are
 * found by id in the content layout. context must be set before any inflating method runs;
 * MainScreenBlackScreen sets it from getWindowContext.
 */
package com.samsung.android.continuity.blackscreen;

import compat.ApiCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import blackscreen.ids.BlackScreenDimens;
import blackscreen.ids.BlackScreenIds;
import blackscreen.ids.BlackScreenLayouts;

public final class MainScreenViewFactory implements BlackScreenViewFactory {
    public Context context;

    public MainScreenViewFactory() {
    }

    @Override
    public BlackScreenBackgroundLayout getNonTouchableBlackScreenBackgroundLayout() {
        // Each call inflates a new instance with no parent. The touchable and non-touchable
        // backgrounds share this layout but are separate instances.
        return (BlackScreenBackgroundLayout) ((LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(BlackScreenLayouts.black_screen_background_view, null);
    }

    @Override
    public BlackScreenLayout getBlackScreenLayout() {
        // Inflated without a parent; addBlackScreenViews or recreateView adds it to the touchable
        // background.
        return (BlackScreenLayout) ((LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(BlackScreenLayouts.black_screen_view_for_main_screen, null);
    }

    @Override
    public ClockView getClockView(BlackScreenLayout view) {
        // Searches the given content layout, so after recreateView each lookup returns the new
        // layout's view.
        return view.findViewById(BlackScreenIds.clock_layout_for_main_screen);
    }

    @Override
    public DateView getDateView(BlackScreenLayout view) {
        return view.findViewById(BlackScreenIds.date_layout);
    }

    @Override
    public MediaView getMediaView(BlackScreenLayout view) {
        return view.findViewById(BlackScreenIds.media_layout);
    }

    @Override
    public NotificationView getNotificationView(BlackScreenLayout view) {
        return view.findViewById(BlackScreenIds.notification_layout);
    }

    @Override
    public BatteryView getBatteryView(BlackScreenLayout view) {
        return view.findViewById(BlackScreenIds.battery_layout);
    }

    @Override
    public TextView getTitleView(BlackScreenLayout view) {
        return view.findViewById(BlackScreenIds.black_screen_title_text);
    }

    @Override
    public ImageView getLogoIconView(BlackScreenLayout view) {
        return view.findViewById(BlackScreenIds.black_screen_view_image);
    }

    @SuppressLint({"WrongConstant", "NewApi"})
    public Context getWindowContext(Context systemContext) {
        if (context != null) {
            return context;
        }
        if (ViewUtils.getBuildSDKVersion() < Build.VERSION_CODES.R) {
            return systemContext;
        }

        context = ApiCompat.createWindowContext(systemContext.createDisplayContext(((DisplayManager)
                        systemContext.getSystemService(Context.DISPLAY_SERVICE))
                .getDisplay(0)));
        return context;
    }

    @Override
    public LinearLayout getGuideContainer(BlackScreenLayout view) {
        // findViewById returns null when the layout has no view with this id.
        return view.findViewById(BlackScreenIds.swipe_guide_text_container);
    }

    @Override
    public float getGestureMargin(Context context) {
        return context.getResources().getDimension(BlackScreenDimens.black_screen_gesture_margin);
    }

    @Override
    public BlackScreenBackgroundLayout getTouchableBlackScreenBackgroundLayout() {
        return (BlackScreenBackgroundLayout) ((LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(BlackScreenLayouts.black_screen_background_view, null);
    }
}
