/*
 * Declares the providers of a black screen's views. The layout and its touchable and non-touchable
 * backgrounds take no arguments. The battery, clock, date, guide, logo, media, notification and
 * title views are each taken from a given layout, so a layout must be obtained first. The gesture
 * margin is read for a given context.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface BlackScreenViewFactory {
    BatteryView getBatteryView(BlackScreenLayout blackScreenLayout);

    BlackScreenLayout getBlackScreenLayout();

    ClockView getClockView(BlackScreenLayout blackScreenLayout);

    DateView getDateView(BlackScreenLayout blackScreenLayout);

    float getGestureMargin(Context context);

    LinearLayout getGuideContainer(BlackScreenLayout blackScreenLayout);

    ImageView getLogoIconView(BlackScreenLayout blackScreenLayout);

    MediaView getMediaView(BlackScreenLayout blackScreenLayout);

    BlackScreenBackgroundLayout getNonTouchableBlackScreenBackgroundLayout();

    NotificationView getNotificationView(BlackScreenLayout blackScreenLayout);

    TextView getTitleView(BlackScreenLayout blackScreenLayout);

    BlackScreenBackgroundLayout getTouchableBlackScreenBackgroundLayout();
}
