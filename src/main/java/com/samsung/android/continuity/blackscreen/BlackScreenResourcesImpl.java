/*
 * Loads the battery drawables and the text color from the resources of the battery icon view's
 * context. Each getter looks its resource up again on every call, with nothing cached.
 */
package com.samsung.android.continuity.blackscreen;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import blackscreen.ids.BlackScreenColors;
import blackscreen.ids.BlackScreenStatusIcons;

public final class BlackScreenResourcesImpl implements BlackScreenResources {
    /**
     * Supplies the context whose resources are read. Its context must be non-null before any
     * getter runs, because every getter dereferences it.
     */
    public final BatteryIconView iconView;

    public BlackScreenResourcesImpl(BatteryIconView batteryIconView) {
        this.iconView = batteryIconView;
    }

    @Override // com.samsung.android.continuity.blackscreen.BlackScreenResources
    @SuppressLint({"UseCompatLoadingForDrawables", "ResourceType"})
    public final Drawable getBatteryOutlineDrawable() {
        // Passing a null theme loads the drawable without applying any theme attributes.
        return this.iconView.context.getResources().getDrawable(BlackScreenStatusIcons.stat_sys_battery_aod, null);
    }

    @Override // com.samsung.android.continuity.blackscreen.BlackScreenResources
    public final int getBlackScreenViewTextColor() {
        // The null theme means the color is resolved without theme attributes.
        return this.iconView.context.getResources().getColor(BlackScreenColors.black_screen_view_text_color, null);
    }

    @Override // com.samsung.android.continuity.blackscreen.BlackScreenResources
    @SuppressLint({"UseCompatLoadingForDrawables", "ResourceType"})
    public final Drawable getChargingDrawable() {
        return this.iconView.context.getResources().getDrawable(BlackScreenStatusIcons.stat_sys_battery_charging_aod, null);
    }
}
