/*
 * Displays one slot of the notification strip: an app's small icon or a count string such as +5.
 * onFinishInflate looks up the children and sizes them with updateLayoutSizes, which has to come
 * before setIcon or setText, since those use the child fields and setText scales to the icon
 * view's pixel width. On foldable devices a change of the display device type re-runs the sizing.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NotificationItemView extends LinearLayout {

    public final Context context;

    /**
     * Last seen display device type; onConfigurationChanged compares against it to detect a
     * switch.
     */
    public int displayDeviceType;
    public ImageView iconImageView;
    public TextView iconTextView;
    public LinearLayout iconView;
    public LinearLayout iconTray;

    public final DefaultNotificationItemViewIds viewIds;

    public NotificationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        displayDeviceType = context.getResources().getConfiguration().semDisplayDeviceType;
        viewIds = new DefaultNotificationItemViewIds(this);
    }

    public void setIcon(Icon icon) {
        iconImageView.setImageDrawable(icon.loadDrawable(context));
        iconImageView.setVisibility(View.VISIBLE);
    }

    public void setText(String countString) {
        TextPaint paint = new TextPaint();
        Typeface typeface = iconTextView.getTypeface();

        paint.setTypeface(typeface);

        // The string is measured with a fresh TextPaint carrying the view's typeface, and the
        // paint's size is multiplied by icon width over measured width, so the text spans that
        // width: 15px measured at size s in a 60px icon view gives 4·s. This replaces the text
        // size updateLayoutSizes applied.
        float scaleX = (float) iconView.getLayoutParams().width / paint.measureText(countString);
        iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (scaleX * paint.getTextSize()));

        iconTextView.setText(countString);
        iconTextView.setGravity(4);
        iconTextView.setVisibility(View.VISIBLE);
    }

    public final void updateLayoutSizes() {
        final LinearLayout.LayoutParams param =
                (LinearLayout.LayoutParams) iconTray.getLayoutParams();
        final LinearLayout.LayoutParams subParams =
                (LinearLayout.LayoutParams) iconView.getLayoutParams();

        int iconWidthHeight;
        int layoutWidthHeight;
        int notificationTextSize;
        // The _sub_display_land dimensions are used only when the display device type is 5 and the
        // orientation is landscape; every other combination takes the defaults.
        if (context.getResources().getConfiguration().semDisplayDeviceType == 5
                && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            layoutWidthHeight =
                    viewIds.getBlack_screen_notification_item_layout_width_height_sub_display_land();
            iconWidthHeight =
                    viewIds.getBlack_screen_notification_item_icon_width_height_sub_display_land();
            notificationTextSize =
                    viewIds.getBlack_screen_notification_text_size_sub_display_land();
        } else {
            layoutWidthHeight =
                    viewIds.getBlack_screen_notification_item_layout_width_height();
            iconWidthHeight =
                    viewIds.getBlack_screen_notification_item_icon_width_height();
            notificationTextSize =
                    viewIds.getBlack_screen_notification_text_size();
        }

        // Tray and icon view each become squares of their dimension, converted to pixels the same
        // way as the text size.
        param.width = ViewUtils.getDensityAppliedPixelSize(context, layoutWidthHeight);
        param.height = ViewUtils.getDensityAppliedPixelSize(context, layoutWidthHeight);
        subParams.width = ViewUtils.getDensityAppliedPixelSize(context, iconWidthHeight);
        subParams.height = ViewUtils.getDensityAppliedPixelSize(context, iconWidthHeight);
        iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtils.getDensityAppliedPixelSize(context, notificationTextSize));

        iconTray.setLayoutParams(param);
        iconView.setLayoutParams(subParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only foldable devices react, and only to a change of display device type; an orientation
        // change alone does not re-run the sizing, although updateLayoutSizes reads orientation.
        if (ViewUtils.isFoldableDevice()) {
            if (displayDeviceType != newConfig.semDisplayDeviceType) {
                displayDeviceType = newConfig.semDisplayDeviceType;
                updateLayoutSizes();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        // The child fields must be set before updateLayoutSizes, which dereferences them.
        iconImageView = viewIds.getIconImageView();
        iconTextView = viewIds.getIconTextView();
        iconView = viewIds.getIconView();
        iconTray = viewIds.getIconTray();

        updateLayoutSizes();

        super.onFinishInflate();
    }
}
