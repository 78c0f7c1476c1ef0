/*
 * Base layout showing today's date as an abbreviated weekday plus the date. Subclasses set
 * dateViewProvider in their constructor, and onFinishInflate uses it to find the date text view
 * and cap its text size. createView registers dateReceiver for ACTION_DATE_CHANGED and writes the
 * current date; removeView unregisters the receiver.
 */
package com.samsung.android.continuity.blackscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class DateView extends LinearLayout {
    public final Context context;
    public final DateChangeReceiver dateReceiver = new DateChangeReceiver(this);
    public TextView dateTextView;
    public DateViewProvider dateViewProvider;

    public DateView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Must follow onFinishInflate, since it writes to dateTextView. The text is formatted once
     * here from the current time, using the context's locale.
     */
    @SuppressLint("NewApi")
    public void createView() {
        final IntentFilter ifs = new IntentFilter();
        ifs.addAction(Intent.ACTION_DATE_CHANGED);
        if(ViewUtils.getBuildSDKVersion() >= 33){
            this.context.registerReceiver(this.dateReceiver, ifs, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(this.dateReceiver, ifs);
        }
        final long millis = System.currentTimeMillis();
        String dateStr = DateUtils.formatDateTime(this.context, millis, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY);
        this.dateTextView.setText(dateStr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.dateTextView = this.dateViewProvider.getDateTextView();

        ViewUtils.setTextSizeLimitSp(this.context, this.dateTextView, 1.0f);
    }

    /**
     * Throws IllegalArgumentException if dateReceiver is not registered.
     */
    public void removeView() throws IllegalArgumentException {
        this.context.unregisterReceiver(this.dateReceiver);
    }
}
