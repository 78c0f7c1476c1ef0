/*
 * Date view for the cover screen; its constructor installs CoverScreenDateViewProvider, which
 * DateView needs before onFinishInflate runs.
 */
package com.samsung.android.continuity.blackscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

public class DateViewForCoverScreen extends DateView {
    @SuppressLint("VisibleForTests")
    public DateViewForCoverScreen(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.dateViewProvider = new CoverScreenDateViewProvider(this);
    }
}
