/*
 * Base layout for a digital clock showing hour and minute text. Subclasses set layoutProvider in
 * their constructor, which lets onFinishInflate find the text views and set the clock layout's
 * bottom margin through adjustLayoutParams. createView then registers tickReceiver for time-tick
 * and time-zone broadcasts and shows the current time. updateTime refreshes the shared calendar
 * from the system clock and rewrites both texts, and removeView unregisters the receiver.
 */
package com.samsung.android.continuity.blackscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import graphics.compat.EnumNames;

import java.util.Calendar;

public abstract class ClockView extends LinearLayout {
    public final Context context;
    /**
     * Created once; updateTime only resets its time in millis, so it keeps the time zone that was
     * current when the view was built.
     */
    public Calendar calendar;

    public TextView hourTextView;

    public TextView minuteTextView;

    public final ClockTickReceiver tickReceiver = new ClockTickReceiver(this);

    /**
     * Must be set before inflation finishes; the subclasses set it in their constructors.
     */
    public ClockLayoutProvider layoutProvider;

    public ClockView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.calendar = Calendar.getInstance();
    }

    /**
     * In 24-hour mode HOUR_OF_DAY gives 0..23; otherwise HOUR gives 0..11 and 0 is shown as 12, so
     * midnight and noon both read 12. Values below 10 go through EnumNames.concatInt with "0",
     * others through Integer.toString.
     */
    private String getHour() {
        String hourStr;
        int hour;
        if (DateFormat.is24HourFormat(this.context)) {
            hour = this.calendar.get(Calendar.HOUR_OF_DAY);
        } else {
            hour = this.calendar.get(Calendar.HOUR);
            if (hour == 0) {
                hour = 12;
            }
        }
        hourStr = hour < 10
            ? EnumNames.concatInt(hour, "0")
            : Integer.toString(hour);

        return hourStr;
    }

    /**
     * Minutes run 0..59, with the same split at 10 as in getHour.
     */
    private String getMinute() {
        final int min = this.calendar.get(Calendar.MINUTE);
        String minStr = min < 10
            ? EnumNames.concatInt(min, "0")
            : Integer.toString(min);
        return minStr;
    }

    public abstract void adjustLayoutParams(LinearLayout.LayoutParams originalParams);

    /**
     * Needs onFinishInflate to have set hourTextView and minuteTextView. The Arabic conversion
     * runs on the finished strings, after the below-10 handling.
     */
    public final void updateTime() {
        this.calendar.setTimeInMillis(System.currentTimeMillis());

        String hourString = getHour();
        String minuteString = getMinute();
        if (ViewUtils.isArabic()) {
            hourString = ViewUtils.translateToArabicNumber(hourString);
            minuteString = ViewUtils.translateToArabicNumber(minuteString);
        }
        this.hourTextView.setText(hourString);
        this.minuteTextView.setText(minuteString);
    }

    /**
     * Shows the current time at once instead of waiting for the first tick broadcast, which the
     * system sends once a minute.
     */
    @SuppressLint("NewApi")
    public void createView() {
        final IntentFilter ifs = new IntentFilter();
        ifs.addAction(Intent.ACTION_TIME_TICK);
        ifs.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        if (ViewUtils.getBuildSDKVersion() >= 33) {
            this.context.registerReceiver(this.tickReceiver, ifs, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(this.tickReceiver, ifs);
        }
        updateTime();
    }

    /**
     * The text size limit applies to all three text views. The margin is changed on the layout's
     * existing params object and then set back, so the layout requests a new layout pass.
     */
    @Override
    public void onFinishInflate() {
        this.hourTextView = this.layoutProvider.getHourTextView();
        this.minuteTextView = this.layoutProvider.getMinutesTextView();
        final TextView colonTextView = this.layoutProvider.getColonTextView();

        ViewUtils.setTextSizeLimitSp(this.context, this.hourTextView, 1.0f);
        ViewUtils.setTextSizeLimitSp(this.context, this.minuteTextView, 1.0f);
        ViewUtils.setTextSizeLimitSp(this.context, colonTextView, 1.0f);

        final LinearLayout childLayout = this.layoutProvider.getClockLayout();
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childLayout.getLayoutParams();
        adjustLayoutParams(params);
        childLayout.setLayoutParams(params);
        super.onFinishInflate();
    }

    /**
     * Throws IllegalArgumentException from Context.unregisterReceiver if tickReceiver is not
     * registered.
     */
    public void removeView() throws IllegalArgumentException {
        this.context.unregisterReceiver(this.tickReceiver);
    }
}
