/*
 * Maps a broadcast action to updates of a battery view or a clock view. The battery branch first
 * turns the action string into an index, then dispatches on that index. The clock branch refreshes
 * the time and, on a time zone change, first replaces the clock's calendar. The intent captured at
 * construction supplies the data those updates read, so it must be the one whose action is being
 * consumed.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.Consumer;

/**
 * Handles a broadcast action by type. Type 0 handles BatteryEventReceiver actions; any other value
 * handles ClockTickReceiver time actions. The receiver must match the type, or the cast fails.
 */
public final class IntentActionConsumer implements Consumer {
    public final int type;
    public final BroadcastReceiver receiver;
    /**
     * The battery branch passes this intent whole to handleBatteryIntent. The clock branch reads
     * its time-zone extra.
     */
    public final Intent intent;

    public IntentActionConsumer(BroadcastReceiver receiver, Intent intent, int type) {
        this.type = type;
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                BatteryEventReceiver batteryEventReceiver = (BatteryEventReceiver) this.receiver;
                String str = (String) obj;
                // Stays -1 for any action not listed, which makes the second switch return without
                // doing anything.
                int actionIndex = -1;
                // Switching on hashCode narrows the choice. Each case still confirms with equals,
                // because different strings can share a hash.
                switch (str.hashCode()) {
                    case -1886648615:
                        if (str.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                            actionIndex = 0;
                            break;
                        }
                        break;
                    case -1538406691:
                        if (str.equals("android.intent.action.BATTERY_CHANGED")) {
                            actionIndex = 1;
                            break;
                        }
                        break;
                    case -1513032534:
                        if (str.equals("android.intent.action.TIME_TICK")) {
                            actionIndex = 2;
                            break;
                        }
                        break;
                    case -625323454:
                        if (str.equals("android.intent.action.BATTERY_LEVEL_CHANGED")) {
                            actionIndex = 3;
                            break;
                        }
                        break;
                    case 1019184907:
                        if (str.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                            actionIndex = 4;
                            break;
                        }
                        break;
                }
                BatteryView batteryView = batteryEventReceiver.batteryView;
                switch (actionIndex) {
                    case 0:
                        // Power disconnected re-applies the last known percentage with false.
                        // Power connected does the same with true, so only the boolean differs.
                        batteryView.updateBattery(batteryView.batteryPercentage, false);
                        return;
                    case 1:
                    case 3: {
                        int level = BatteryView.DEFAULT_LEVEL;
                        // Both BATTERY_CHANGED and BATTERY_LEVEL_CHANGED hand the original intent
                        // to the battery view's handler.
                        batteryView.handleBatteryIntent(this.intent);
                        return;
                    }
                    case 2: {
                        int level = BatteryView.DEFAULT_LEVEL;
                        // A time tick reaching the battery receiver calls registerBatteryReceiver
                        // instead of changing the displayed level.
                        batteryView.registerBatteryReceiver();
                        return;
                    }
                    case 4:
                        batteryView.updateBattery(batteryView.batteryPercentage, true);
                        return;
                    default:
                        return;
                }
            default:
                ClockTickReceiver timerReceiver = (ClockTickReceiver) this.receiver;
                String action = (String) obj;
                // equals is called on the literal, so a null action gives false instead of
                // throwing.
                boolean isTimeTick = "android.intent.action.TIME_TICK".equals(action);
                ClockView clockView = timerReceiver.clockView;
                // Actions other than TIME_TICK and TIMEZONE_CHANGED are ignored.
                if (isTimeTick) {
                    clockView.updateTime();
                } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                    // The calendar is replaced before updateTime so the refresh uses the new zone.
                    // An unrecognised zone ID makes TimeZone.getTimeZone return GMT.
                    clockView.calendar = Calendar.getInstance(TimeZone.getTimeZone(this.intent.getStringExtra("time-zone")));
                    clockView.updateTime();
                }
                return;
        }
    }
}
