/*
 * Turns a set of alarm ids into a DisableAlarms request URI, sends it through WelnetixClient to
 * the clock provider, and parses the returned bundle's "result" JSON into an AlarmListResponse.
 * The outcome is reported to analytics, and the response is returned to the caller as JSON. A
 * missing or empty result string becomes a locally built failure response, so a provider call that
 * fails inside WelnetixClient still yields a response object.
 */
package welnetix.alarm;

import graphics.compat.EnumNames;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.diagnostics.AnalyticsLogger;

import com.samsung.android.mdx.telvitra.phoneplugin.model.AlarmListResponse;
import com.samsung.android.mdx.telvitra.phoneplugin.model.ResultCode;

import java.util.Iterator;
import java.util.Set;

import logging.Logger2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class AlarmMediator {
    public final WelnetixClient welnetixClient = new WelnetixClient();
    public final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static void logResult(String eventId, AlarmListResponse alarmListResponse) {
        if (null != alarmListResponse) {
            // Success is reported as "0", and any other result sends the response's error code as
            // text; a null response sends nothing.
            String result = alarmListResponse.getResultCode() == ResultCode.SUCCESS ? "0" :
                    String.valueOf(alarmListResponse.getErrorCode());
            AnalyticsLogger.sendBackgroundEventLog(eventId, result);
        }
    }

    public final AlarmListResponse parseResult(Bundle bundle) {
        AlarmListResponse alarmListResponse;
        String json = bundle.getString("result");
        // An empty bundle, such as the one WelnetixClient returns when the provider call throws
        // IllegalArgumentException, has no "result" and lands here.
        if (null == json || json.isEmpty()) {
            ResultCode resultCode = ResultCode.FAILURE;
            alarmListResponse = new AlarmListResponse(resultCode.getValue(), EnumNames.identity(9), null, null, null, false);
        } else {
            alarmListResponse = gson.fromJson(json, AlarmListResponse.class);
            if (null != alarmListResponse) {
                // Only a parsed response is initialized; the failure response built above skips
                // this step.
                alarmListResponse.initialize();
            }
        }
        return alarmListResponse;
    }

    public final AlarmListResponse toAlarmListResponse(Bundle bundle) { return parseResult(bundle); }

    public final String turnOffAlarm(Context context, Set<Integer> set) {
        Logger2.i("WelnetixAlarmMediator", "turnOffAlarm");
        StringBuilder sb = new StringBuilder();
        sb.append("welnetix://com.sec.android.app.clockpackage/");
        sb.append("DisableAlarms");
        sb.append("/background");
        sb.append("?");
        sb.append("alarmFindIds=");
        StringBuilder sb2 = new StringBuilder();
        sb2.append(sb.toString());
        // Each id is appended with a trailing comma in the set's iteration order, so ids 3 and 7
        // can give "alarmFindIds=3,7," before the last character is cut off.
        if (null != set && !set.isEmpty()) {
            Iterator<Integer> it = set.iterator();
            while (it.hasNext()) {
                int intValue = ((Integer) it.next()).intValue();
                StringBuilder sb3 = new StringBuilder();
                sb3.append(intValue);
                sb3.append(",");
                sb2.append(sb3.toString());
            }
        }
        // The last character (trailing comma, or '=' when there are no ids) is dropped.
        AlarmListResponse parseResult = parseResult(welnetixClient.callWelnetixAction(context, Uri.parse(sb2.substring(0, sb2.length() - 1))));
        logResult("6106", parseResult);
        StringBuilder sb4 = new StringBuilder();
        sb4.append(gson.toJson((Object) parseResult));
        sb4.append("");
        return sb4.toString();
    }
}
