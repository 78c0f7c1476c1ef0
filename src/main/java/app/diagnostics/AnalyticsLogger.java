/*
 * Sends analytics events through the SamsungAnalytics library and seeds three shared preferences
 * that the library reports as settings. initialize must run first: it configures the library,
 * writes defaults for the "PREF" keys, registers those keys, and then sets isInitialized. Every
 * sendEventLog overload and sendBackgroundEventLog ends in sendLog2, which builds the event map
 * and hands it to a ContainerCheckTask on a new thread. The value -987654321L acts as a marker
 * meaning "no event value".
 */
package app.diagnostics;

import graphics.compat.EnumNames;

import app.task.ContainerCheckTask;

import logging.Logger2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.samsung.context.sdk.samsunganalytics.Configuration;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import java.util.HashMap;
import java.util.Map;

public abstract class AnalyticsLogger {

    /**
     * Set only at the end of initialize; until then sendLog2 logs an error and drops every event.
     */
    public static boolean isInitialized;

    public static void sendEventLog(String eventId) {
        // A null screen id makes sendLog2 use "999", and the marker value keeps the event value
        // out of the map.
        sendEventLog(null, eventId, null, -987654321L);
    }

    public static void sendEventLog(String eventId, long eventValue) {
        sendEventLog(null, eventId, null, eventValue);
    }

    /**
     * Here the first string is the screen id, while in the (String, long) overload the only string
     * is the event id.
     */
    public static void sendEventLog(String screenId, String eventId) {
        sendLog2(screenId, eventId, null, -987654321L, false);
    }

    /**
     * The 'not' text, when non-empty, is sent as the "det" dimension.
     */
    public static void sendEventLog(String eventId, String not, long eventValue) {
        sendLog2(null, eventId, not, eventValue, false);
    }

    public static void sendEventLog(String screenId, String eventId, String not, long eventValue) {
        sendLog2(screenId, eventId, not, eventValue, false);
    }

    /**
     * Only this entry point passes true, which makes sendLog2 set event type 1.
     */
    public static void sendBackgroundEventLog(String eventId, String not) {
        sendLog2(null, eventId, not, -987654321L, true);
    }

    // -987654321L as eventValue means that no event value is sent
    public static void sendLog2(String screenId, String eventId, String not, long eventValue, boolean isBackground) {
        if (!isInitialized) {
            Logger2.e("SALogger", "SamsungAnalytics is not initialized");
            return;
        }

        LogBuilders.EventBuilder eventBuilder = new LogBuilders.EventBuilder();
        if (screenId != null) {
            eventBuilder.setScreenView(screenId);
        } else {
            // Only null falls back to "999"; an empty screen id is passed through unchanged.
            eventBuilder.setScreenView("999");
        }

        // An event without a name is logged and dropped, so nothing is built or sent.
        if (eventId == null || eventId.isEmpty()) {
            Logger2.e("SALogger", "Event ID is null -> Fail to SamsungAnalytics Logging");
        } else {
            eventBuilder.setEventName(eventId);
            if (not != null && !not.isEmpty()) {
                HashMap<String, String> param = new HashMap<>();
                param.put("det", not);
                eventBuilder.setDimension(param);
            }

            // For example, 0 is sent as the value, but -987654321 leaves the value out entirely.
            if (eventValue != -987654321L) {
                eventBuilder.setEventValue(eventValue);
            }

            if (isBackground) {
                eventBuilder.setEventType(1);
            }

            Map<String, String> logData = eventBuilder.build();
            Logger2.d("SALogger", "SamsungAnalytics sendLog() : " + logData.toString());

            if (SamsungAnalytics.getInstance() == null) {
                Logger2.e("SALogger", "SamsungAnalytics instance is null");
            } else {
                // Each event gets its own thread, so the caller never waits on the send and events
                // may arrive in any order.
                Thread newSaLogThread = new Thread(new ContainerCheckTask(logData, 6));
                newSaLogThread.setName("SamsungAnalyticsSendLog");
                newSaLogThread.start();
            }

        }
    }

    public static void initialize(Application application) {
        Logger2.d("SALogger", "initialize() in");

        Configuration configuration = new Configuration()
                .setTrackingId("YOUR_TRACKING_ID")
                .setVersion("10.5")
                .enableAutoDeviceId();

        SamsungAnalytics.setConfiguration(application, configuration);

        Logger2.d("SALogger", "SamsungAnalytics register SettingPrefBuilder");
        SharedPreferences sharedPreferences = application.getApplicationContext().getSharedPreferences("PREF", Context.MODE_PRIVATE);
        // A missing key reads back as toIntFlag(1), and that same value is then written, so the
        // default becomes stored in the file.
        int intPrefValue = sharedPreferences.getInt("STATE_com.microsoft.appmanager", EnumNames.toIntFlag(1));
        if (intPrefValue == EnumNames.toIntFlag(1)) {
            Logger2.i("SALogger", "Set Default state : STATE_com.microsoft.appmanager");
            int appState = EnumNames.toIntFlag(1);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("STATE_com.microsoft.appmanager", appState);
            editor.apply();
        }

        String tmpTargetLibrary = sharedPreferences.getString("TARGET_LIBRARY", null);
        // TextUtils.isEmpty treats both a missing key (null) and an empty string as unset.
        if (TextUtils.isEmpty(tmpTargetLibrary)) {
            Logger2.i("SALogger", "Set MIN sdk version");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("TARGET_LIBRARY", "1.0.22.10");
            editor.apply();
        }

        // A missing key reads as toSignFlag(1), and is then replaced by the stored default
        // toSignFlag(2).
        int tileStateInt = sharedPreferences.getInt("tile_added_state", EnumNames.toSignFlag(1));
        if (tileStateInt == EnumNames.toSignFlag(1)) {
            Logger2.i("SALogger", "There is no Tile Added state, set default(Added) state : tile_added_state");
            int tileState = EnumNames.toSignFlag(2);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("tile_added_state", tileState);
            editor.apply();
        }

        // These key names must match the ones written above, or the library reports settings that
        // were never seeded.
        LogBuilders.SettingPrefBuilder settingPrefBuilders = new LogBuilders.SettingPrefBuilder()
                .addKey("PREF", "STATE_com.microsoft.appmanager")
                .addKey("PREF", "TARGET_LIBRARY")
                .addKey("PREF", "tile_added_state");

        if(SamsungAnalytics.getInstance() != null)
            SamsungAnalytics.getInstance().registerSettingPref(settingPrefBuilders.build());
        else {
            Logger2.e("SALogger", "SamsungAnalytics instance is null");
        }
        // This is set even when the instance was null and registration was skipped, so later sends
        // are still attempted.
        isInitialized = true;
    }
}
