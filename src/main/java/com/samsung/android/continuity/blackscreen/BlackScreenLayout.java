/*
 * Layout that forwards configuration changes to a registered listener before running the default
 * handling.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class BlackScreenLayout extends LinearLayout {
    public BlackScreenObserver configurationListener;

    public BlackScreenLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener must be a BlackScreenController, because it is cast to one. It runs first and
     * super runs after; with no listener set, only the default handling runs.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        Log.d("BlackScreenLayout", "onConfigurationChanged: in");
        if (this.configurationListener != null) {
            ((BlackScreenController) this.configurationListener).onConfigurationChanged(newConfig);
        }

        super.onConfigurationChanged(newConfig);
    }

    public void setOnConfigurationChangedEventListener(final BlackScreenObserver listener) {
        this.configurationListener = listener;
    }
}
