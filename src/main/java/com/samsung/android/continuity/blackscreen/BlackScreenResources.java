/*
 * Declares the battery outline and charging drawables and the text color used by black screen
 * views.
 */
package com.samsung.android.continuity.blackscreen;

import android.graphics.drawable.Drawable;

public interface BlackScreenResources {
    Drawable getBatteryOutlineDrawable();
    int getBlackScreenViewTextColor();
    Drawable getChargingDrawable();
}
