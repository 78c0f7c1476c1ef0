/*
 * Finds the battery child views by resource id inside the given battery view and casts each one to
 * the widget type its getter returns.
 */
package com.samsung.android.continuity.blackscreen;

import android.widget.LinearLayout;
import android.widget.TextView;

import blackscreen.ids.BlackScreenIds;

public final class BatteryViewFinderImpl implements BatteryViewFinder {
    @Override // com.samsung.android.continuity.blackscreen.BatteryViewFinder
    public final BatteryIconView getBatteryIconView(BatteryView batteryView) {
        // findViewById returns null if the id is not in this view's tree, and null passes through
        // the cast. A view found with a different class throws ClassCastException.
        return (BatteryIconView) batteryView.findViewById(BlackScreenIds.battery_percentage_icon);
    }

    @Override // com.samsung.android.continuity.blackscreen.BatteryViewFinder
    public final LinearLayout getBatteryLayout(BatteryView batteryView) {
        return (LinearLayout) batteryView.findViewById(BlackScreenIds.battery_layout);
    }

    @Override // com.samsung.android.continuity.blackscreen.BatteryViewFinder
    public final TextView getBatteryTextView(BatteryView batteryView) {
        return (TextView) batteryView.findViewById(BlackScreenIds.battery_percentage_text);
    }
}
