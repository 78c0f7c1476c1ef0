/*
 * Declares lookups that return the battery icon, layout and percentage text children of a battery
 * view.
 */
package com.samsung.android.continuity.blackscreen;

import android.widget.LinearLayout;
import android.widget.TextView;

public interface BatteryViewFinder {
    BatteryIconView getBatteryIconView(BatteryView batteryView);
    LinearLayout getBatteryLayout(BatteryView batteryView);
    TextView getBatteryTextView(BatteryView batteryView);
}
