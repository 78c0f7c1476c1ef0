package com.sec.android.app.clockpackage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone's clock app's action provider
 * (content://com.sec.android.app.clockpackage.CapsuleProvider), an outside app. It keeps alarms
 * and timers in memory and answers call(method, callerPackage, extras) with {"result": JSON},
 * where extras hold "params", a map from query name to its values. Alarm methods: SetAlarm,
 * FindAlarms, DisableAlarms; timer methods: StartTimerInPIP, StopTimerInPIP, CancelTimerInPIP,
 * GetRemainingTime. A stopped timer stays listed until it is cancelled.
 */
public class CapsuleProvider extends ContentProvider {
    public static final int MAX_ALARMS = 50;

    private final Map<Integer, JSONObject> alarms = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> timers = new LinkedHashMap<>();
    private int nextAlarmId = 1;
    private int nextTimerId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Map<String, List<String>> params = params(extras);
        JSONObject reply;
        try {
            switch (method) {
                case "SetAlarm": reply = setAlarm(params); break;
                case "FindAlarms": reply = findAlarms(params); break;
                case "DisableAlarms": reply = disableAlarms(params); break;
                case "StartTimerInPIP": reply = startTimer(params); break;
                case "StopTimerInPIP": reply = punchTimer(params, false); break;
                case "CancelTimerInPIP": reply = punchTimer(params, true); break;
                case "GetRemainingTime": reply = remainingTime(); break;
                default: return null;
            }
        } catch (JSONException | NumberFormatException e) {
            reply = fail("InvalidParameter");
        }
        Bundle bundle = new Bundle();
        bundle.putString("result", reply.toString());
        return bundle;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> params(Bundle extras) {
        Serializable params = extras == null ? null : extras.getSerializable("params");
        return params instanceof Map ? (Map<String, List<String>>) params : new LinkedHashMap<>();
    }

    private static String param(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static long longParam(Map<String, List<String>> params, String name) {
        String value = param(params, name);
        return value == null ? 0 : Long.parseLong(value);
    }

    private static int intParam(Map<String, List<String>> params, String name) {
        return (int) longParam(params, name);
    }

    private static JSONObject fail(String description) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("result", "fail").put("description", description);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    private static JSONObject success(String listName, List<JSONObject> items) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(item);
        }
        return new JSONObject().put("result", "success").put(listName, array);
    }

    private JSONObject setAlarm(Map<String, List<String>> params) throws JSONException {
        long time = longParam(params, "alarmTime");
        String name = param(params, "alarmName");
        if (alarms.size() >= MAX_ALARMS) {
            return fail("AlarmMaxExceed");
        }
        for (JSONObject alarm : alarms.values()) {
            if (alarm.getLong("time") == time && alarm.getString("name").equals(name == null ? "" : name)) {
                return fail("SameAlarmExist");
            }
        }
        String repeat = param(params, "alarmRepeat");
        JSONObject alarm = new JSONObject()
                .put("id", nextAlarmId++)
                .put("time", time)
                .put("name", name == null ? "" : name)
                .put("enabled", true)
                .put("isRepeat", repeat != null && !repeat.isEmpty())
                .put("vibrateOn", Boolean.parseBoolean(param(params, "vibrationOn")))
                .put("soundOn", Boolean.parseBoolean(param(params, "alarmSoundOn")))
                .put("volumeLevel", intParam(params, "absoluteLevel"));
        alarms.put(alarm.getInt("id"), alarm);
        List<JSONObject> added = new ArrayList<>();
        added.add(alarm);
        return success("alarms", added);
    }

    /** alarmState 1 finds alarms that are on, 0 those that are off; any other value finds both. */
    private JSONObject findAlarms(Map<String, List<String>> params) throws JSONException {
        if (alarms.isEmpty()) {
            return fail("NoAlarmExist");
        }
        long start = longParam(params, "alarmStartTime");
        long end = longParam(params, "alarmEndTime");
        String name = param(params, "alarmName");
        String state = param(params, "alarmState");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject alarm : alarms.values()) {
            long time = alarm.getLong("time");
            if (start != 0 && time < start || end != 0 && time > end) {
                continue;
            }
            if (name != null && !alarm.getString("name").toLowerCase().contains(name.toLowerCase())) {
                continue;
            }
            if ("1".equals(state) && !alarm.getBoolean("enabled") || "0".equals(state) && alarm.getBoolean("enabled")) {
                continue;
            }
            found.add(alarm);
        }
        return found.isEmpty() ? fail("NoMatchedAlarm") : success("alarms", found);
    }

    private JSONObject disableAlarms(Map<String, List<String>> params) throws JSONException {
        String ids = param(params, "alarmFindIds");
        List<JSONObject> disabled = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                JSONObject alarm = id.isEmpty() ? null : alarms.get(Integer.parseInt(id.trim()));
                if (alarm != null) {
                    alarm.put("enabled", false);
                    disabled.add(alarm);
                }
            }
        }
        return disabled.isEmpty() ? fail("NoMatchedAlarm") : success("alarms", disabled);
    }

    private JSONObject startTimer(Map<String, List<String>> params) throws JSONException {
        int hours = intParam(params, "hour");
        int minutes = intParam(params, "minute");
        int seconds = intParam(params, "second");
        if (hours == 0 && minutes == 0 && seconds == 0) {
            return fail("InvalidParameter");
        }
        String title = param(params, "title");
        JSONObject timer = new JSONObject()
                .put("id", nextTimerId++)
                .put("timername", title == null ? "" : title)
                .put("timerState", "running")
                .put("timeValue", period(hours * 3600L + minutes * 60L + seconds))
                .put("startedAt", System.currentTimeMillis())
                .put("leftMillis", (hours * 3600L + minutes * 60L + seconds) * 1000L);
        timers.put(timer.getInt("id"), timer);
        List<JSONObject> started = new ArrayList<>();
        started.add(view(timer));
        return success("remainingTimeDetails", started);
    }

    private JSONObject punchTimer(Map<String, List<String>> params, boolean cancel) throws JSONException {
        String id = param(params, "timerID");
        JSONObject timer = id == null ? null : timers.get(Integer.parseInt(id));
        if (timer == null) {
            return fail("NoMatchedTimer");
        }
        if (cancel) {
            timers.remove(timer.getInt("id"));
        } else if ("running".equals(timer.getString("timerState"))) {
            timer.put("leftMillis", left(timer)).put("timerState", "stopped");
        }
        List<JSONObject> punched = new ArrayList<>();
        punched.add(view(timer));
        return success("remainingTimeDetails", punched);
    }

    private JSONObject remainingTime() throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject timer : timers.values()) {
            list.add(view(timer));
        }
        return success("remainingTimeDetails", list);
    }

    private static long left(JSONObject timer) throws JSONException {
        long left = timer.getLong("leftMillis");
        if ("running".equals(timer.getString("timerState"))) {
            left -= System.currentTimeMillis() - timer.getLong("startedAt");
        }
        return Math.max(0, left);
    }

    private static JSONObject view(JSONObject timer) throws JSONException {
        return new JSONObject()
                .put("id", timer.getInt("id"))
                .put("timername", timer.getString("timername"))
                .put("timerState", timer.getString("timerState"))
                .put("timeValue", timer.getJSONObject("timeValue"))
                .put("remainingTime", period(left(timer) / 1000L));
    }

    private static JSONObject period(long totalSeconds) throws JSONException {
        return new JSONObject()
                .put("periodHours", totalSeconds / 3600)
                .put("periodMinutes", totalSeconds / 60 % 60)
                .put("periodSeconds", totalSeconds % 60);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
