/*
 * Builds clock-package URIs for timer actions, sends them through WelnetixClient, and parses the
 * returned "result" JSON into TimerListResponse objects. Each find method fetches the current
 * timer list with getRemainingTime and filters it by running state, period time, name, or both.
 * That filtered list is what punchOut expects, and punchOut acts only when exactly one timer
 * matched. The context given to the constructor is used for every provider call.
 */
package welnetix.alarm;

import graphics.compat.EnumNames;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.diagnostics.AnalyticsLogger;

import com.samsung.android.mdx.telvitra.phoneplugin.model.BaseResponse;
import com.samsung.android.mdx.telvitra.phoneplugin.model.ResultCode;
import com.samsung.android.mdx.telvitra.phoneplugin.model.TimerItem;
import com.samsung.android.mdx.telvitra.phoneplugin.model.TimerListResponse;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class TimerController {
    public final WelnetixClient welnetixClient;
    public final Context context;
    public final Gson gson;

    public TimerController(Context context) {
        this.context = context;
        this.welnetixClient = new WelnetixClient();
        this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    public static Uri buildPunchOutUri(int timerId, String timerFunction) {
        StringBuilder sb = new StringBuilder();
        sb.append("welnetix://com.sec.android.app.clockpackage/");
        sb.append(timerFunction);
        sb.append("/punchOut?timerID=");
        sb.append(timerId);
        sb.append("&welnetix_isMessageOnlyForSubScreen=true");
        return Uri.parse(sb.toString());
    }

    // The time is only added when at least one of hours, minutes or seconds is non-zero.
    public static Uri buildUri(String timerAction, String timerMode, int hours, int minutes, int seconds, String timerName) {
        StringBuilder sb = new StringBuilder();
        sb.append("welnetix://com.sec.android.app.clockpackage/");
        sb.append(timerAction);
        sb.append("/");
        sb.append(timerMode);
        sb.append("?");
        String temp = sb.toString();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(temp);
        // Example: ("Start", "background", 0, 5, 0, "Tea") gives
        // .../Start/background?hour=0&minute=5&second=0&title=Tea&welnetix_isMessageOnlyForSubScreen=true.
        if (!(hours == 0 && minutes == 0 && seconds == 0)) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("hour=");
            sb3.append(hours);
            sb3.append("&");
            sb3.append("minute=");
            sb3.append(minutes);
            sb3.append("&");
            sb3.append("second=");
            sb3.append(seconds);
            sb2.append(sb3.toString());
        }
        // The name is URI-encoded so that spaces or '&' inside it cannot split the query; with an
        // all-zero time the query begins "?&title=".
        if (!timerName.isEmpty()) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append("&");
            sb4.append("title=");
            sb4.append(Uri.encode(timerName));
            sb2.append(sb4.toString());
        }
        StringBuilder sb5 = new StringBuilder();
        sb5.append(sb2.toString());
        // Appended in every case, so the all-default call from getRemainingTime yields
        // "?&welnetix_isMessageOnlyForSubScreen=true".
        sb5.append("&welnetix_isMessageOnlyForSubScreen=true");
        return Uri.parse(sb5.toString());
    }

    public static void logResult(String eventId, BaseResponse baseResponse) {
        if (null != baseResponse) {
            String resultCode = baseResponse.getResultCode() == ResultCode.SUCCESS ? "0" :
                    String.valueOf(baseResponse.getErrorCode());
            AnalyticsLogger.sendBackgroundEventLog(eventId, resultCode);
        }
    }

    public final TimerListResponse sendRequest(Uri timerUri) {
        // This path calls initialize on the parsed response before returning it, which
        // getRemainingTime does not.
        TimerListResponse parseResponse = parseResponse(welnetixClient.callWelnetixAction(this.context, timerUri));
        if (null != parseResponse) {
            parseResponse.initialize();
        }
        return parseResponse;
    }

    public final ArrayList findTimers(int state, int hours, int minutes, int seconds) {
        TimerListResponse remainingTime = getRemainingTime();
        ArrayList arrayList = new ArrayList();
        // A response without a timer list, including the locally built failure response, yields an
        // empty list rather than an error.
        if (null == remainingTime.getTimers()) {
            return arrayList;
        }
        for (TimerItem timerItem : remainingTime.getTimers()) {
            // State 1 drops timers whose state is "stopped" in any letter case; any other state
            // value keeps them.
            if (state == 1) {
                if (timerItem.getTimerState().equalsIgnoreCase("stopped")) {
                    continue;
                }
            }
            // All three period fields must equal the request, so 0 h 5 min 0 s matches a 0:05:00
            // timer but not one at 0:05:01.
            if (timerItem.getTimeValue().getPeriodHours() != hours || timerItem.getTimeValue().getPeriodMinutes() != minutes || timerItem.getTimeValue().getPeriodSeconds() != seconds) {
                continue;
            }
            arrayList.add(timerItem);
        }
        return arrayList;
    }

    public final ArrayList findTimersByName(int state, String timerName) {
        TimerListResponse remainingTime = getRemainingTime();
        ArrayList arrayList = new ArrayList();
        if (null == remainingTime.getTimers()) {
            return arrayList;
        }
        for (TimerItem timerItem : remainingTime.getTimers()) {
            if (state == 1 && timerItem.getTimerState().equalsIgnoreCase("stopped")) {
                continue;
            }
            // Unnamed timers are skipped, so an empty timerName never matches here.
            if (null == timerItem.getTimerName() || timerItem.getTimerName().isEmpty()) {
                continue;
            }
            // The comparison ignores case, so "tea" matches a timer named "Tea".
            if (!timerItem.getTimerName().equalsIgnoreCase(timerName)) {
                continue;
            }
            arrayList.add(timerItem);
        }
        return arrayList;
    }

    public final ArrayList findTimersByNameAndTime(String timerName, int state, int hours, int minutes, int seconds) {
        TimerListResponse remainingTime = getRemainingTime();
        ArrayList arrayList = new ArrayList();
        if (null == remainingTime.getTimers()) {
            return arrayList;
        }
        for (TimerItem timerItem : remainingTime.getTimers()) {
            if (state == 1 && timerItem.getTimerState().equalsIgnoreCase("stopped")) {
                continue;
            }
            if (timerItem.getTimeValue().getPeriodHours() != hours || timerItem.getTimeValue().getPeriodMinutes() != minutes || timerItem.getTimeValue().getPeriodSeconds() != seconds) {
                continue;
            }
            // Empty names are not skipped here, so an empty timerName matches timers whose name is
            // empty.
            if (null == timerItem.getTimerName() || !timerItem.getTimerName().equalsIgnoreCase(timerName)) {
                continue;
            }
            arrayList.add(timerItem);
        }
        return arrayList;
    }

    public final TimerListResponse getRemainingTime() {
        // With an all-zero time and an empty name, only the subscreen flag goes into the query, so
        // the provider is called with method GetRemainingTime and actionType background.
        Uri buildUri = buildUri("GetRemainingTime", "background", 0, 0, 0, "");
        return parseResponse(welnetixClient.callWelnetixAction(context, buildUri));
    }

    public final TimerListResponse punchOut(ArrayList arrayList, String punchOutFunction) {
        int errorCode;
        // Exactly one timer is required. No match gives a failure built from
        // EnumNames.identity(1), more than one gives EnumNames.identity(3), and in both cases no
        // request is sent.
        if (arrayList.size() != 1) {
            ResultCode resultCode = ResultCode.FAILURE;
            errorCode = arrayList.size() > 1 ? 3 : 1;
            return new TimerListResponse(resultCode.getValue(), EnumNames.identity(errorCode), null, null, null);
        }
        TimerListResponse sendRequest = sendRequest(buildPunchOutUri(((TimerItem) arrayList.get(0)).getId(), punchOutFunction));
        // On success the response's timer list is replaced by the single matched item, so the
        // caller sees which timer was acted on.
        if (sendRequest.getResultCode() == ResultCode.SUCCESS) {
            sendRequest.setTimers(arrayList);
        }
        return sendRequest;
    }

    public final TimerListResponse parseResponse(Bundle bundle) {
        TimerListResponse timerListResponse;
        String json = bundle.getString("result");
        // The parsed response is returned without initialize; callers that need that step go
        // through sendRequest.
        if (null != json && !json.isEmpty()) {
            return gson.fromJson(json, TimerListResponse.class);
        }
        ResultCode resultCode = ResultCode.FAILURE;
        timerListResponse = new TimerListResponse(resultCode.getValue(), EnumNames.identity(9), null, null, null);
        return timerListResponse;
    }

    /**
     * Delegates unchanged to buildUri.
     */
    public static Uri buildTimerUri(String timerAction, String timerMode, int hours, int minutes, int seconds, String timerName) { return buildUri(timerAction, timerMode, hours, minutes, seconds, timerName); }

    /**
     * Delegates to punchOut, with the same single-match rule.
     */
    public final TimerListResponse operateTimers(ArrayList arrayList, String punchOutFunction) { return punchOut(arrayList, punchOutFunction); }

    /**
     * Delegates to findTimers with the same arguments.
     */
    public final ArrayList findTimersByTime(int state, int hours, int minutes, int seconds) { return findTimers(state, hours, minutes, seconds); }
}
