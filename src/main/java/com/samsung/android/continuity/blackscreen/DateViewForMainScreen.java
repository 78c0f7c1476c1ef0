/*
 * Date view for the main screen; its constructor installs MainScreenDateViewProvider so
 * DateView.onFinishInflate can find the main-screen date text view.
 */
package com.samsung.android.continuity.blackscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

class DateViewForMainScreen extends DateView {
    @SuppressLint("VisibleForTests")
    public DateViewForMainScreen(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.dateViewProvider = new MainScreenDateViewProvider(this);
    }
}
