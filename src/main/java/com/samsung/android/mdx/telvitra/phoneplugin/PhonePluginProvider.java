/*
 * Answers content-provider calls that control alarms and timers through a clock app and start or
 * look up map navigation, returning each outcome as a JSON string under the key "result" in a
 * Bundle. The call method first rejects callers through checkCallerAvailable, then, for alarm and
 * timer methods, checks that the clock package is installed and recent enough before dispatching
 * on the sub-method. Alarm work goes to a shared AlarmMediator, timer work to a TimerController
 * and navigation to a MapHandlerRegistry held in a ContainerRepository. Each helper is created
 * lazily by a synchronized getter and reused by later calls on the same provider.
 */
package com.samsung.android.mdx.telvitra.phoneplugin;

import graphics.compat.EnumNames;

import app.provider.BaseContentProvider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.mdx.telvitra.phoneplugin.model.Alarm;
import com.samsung.android.mdx.telvitra.phoneplugin.model.AlarmListResponse;
import com.samsung.android.mdx.telvitra.phoneplugin.model.BaseResponse;
import com.samsung.android.mdx.telvitra.phoneplugin.model.MapResultBuilder;
import com.samsung.android.mdx.telvitra.phoneplugin.model.MapResult;
import com.samsung.android.mdx.telvitra.phoneplugin.model.MapsAction;
import com.samsung.android.mdx.telvitra.phoneplugin.model.ResultCode;
import com.samsung.android.mdx.telvitra.phoneplugin.model.TimerItem;
import com.samsung.android.mdx.telvitra.phoneplugin.model.TimerListResponse;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import app.container.ContainerRepository;

import logging.Logger2;

import welnetix.alarm.AlarmMediator;
import welnetix.alarm.IdSet;
import welnetix.alarm.TimerController;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import maps.CommonMapHandler;
import maps.MapHandler;
import maps.MapHandlerRegistry;

import app.diagnostics.AnalyticsLogger;

public class PhonePluginProvider extends BaseContentProvider {
    private static final String LOG_TAG = "com.samsung.android.mdx.telvitra.phoneplugin.PhonePluginProvider";

    /**
     * The mediator fields are public, so code outside this class may set them; the getters below
     * only create a new object while the field is still null.
     */
    public AlarmMediator alarmMediator;
    public TimerController timerMediator;
    public ContainerRepository navigationMediator;

    /**
     * The lock on the provider keeps two concurrent calls from each building their own
     * AlarmMediator; the second caller gets the instance the first one stored.
     */
    public final synchronized AlarmMediator getAlarmMediator() {
        if (alarmMediator == null) {
            alarmMediator = new AlarmMediator();
        }
        return alarmMediator;
    }

    /**
     * The controller is built with the provider's Context, so this must not run before the
     * provider has a context.
     */
    public final synchronized TimerController getTimerMediator() {
        if (timerMediator == null) {
            timerMediator = new TimerController(getContext());
        }
        return timerMediator;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // When checkCallerAvailable returns true, hasPermission is false and the method returns
        // null before any work is done.
        boolean hasPermission = !checkCallerAvailable(method, arg, extras);

        if (!hasPermission) {
            return null;
        }

        Bundle bundle = new Bundle();
        boolean clockAppFault = false;
        String result = null;
        BaseResponse response = null;

        // The prefix test uses the full method string, while the switch below dispatches on
        // getSubMethod(method). So only alarm and timer calls pay for the clock package check, and
        // navigation calls skip it.
        if (method.startsWith("AlarmPlugin") || method.startsWith("TimerPlugin")) {
            // A missing launch intent sets error code 7. The version check below can still
            // overwrite the response with error code 8 if package info is found.
            if (getContext().getPackageManager().getLaunchIntentForPackage("com.sec.android.app.clockpackage") == null) {
                Logger2.i(LOG_TAG, "SS clock app is not installed");
                response = new BaseResponse(ResultCode.FAILURE.getValue(), EnumNames.errorCodeValue(7));
                clockAppFault = true;
            }
            try {
                PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo("com.sec.android.app.clockpackage", 0);
                Logger2.d(LOG_TAG, "Version: " + packageInfo.getLongVersionCode());
                // Installed versions below this threshold are refused with error code 8. A
                // NameNotFoundException is only printed, leaving any earlier response in place.
                if (packageInfo.getLongVersionCode() < 1232100100L) {
                    Logger2.i(LOG_TAG, "SS clock app doesn't support, need to update");
                    response = new BaseResponse(ResultCode.FAILURE.getValue(), EnumNames.errorCodeValue(8));
                    clockAppFault = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The response is non-null only when one of the two checks above failed, so a passing
            // check adds nothing to the bundle here.
            if (response != null) {
                result = new Gson().toJson(response);
                bundle.putString("result", result);
            }

            // On a fault the bundle already holds the error JSON, so the call returns before the
            // switch runs.
            if (clockAppFault == true) {
                return bundle;
            }
        }

        switch (getSubMethod(method)) {
            // Alarm API
            case "turnOffAlarmInternal":
                // Zero marks a time field as absent, and absent fields are left out of the query
                // below.
                long alarmDate = extras.getLong("alarmDate", 0);
                long alarmStartTime = extras.getLong("alarmStartTime", 0);
                long alarmEndTime = extras.getLong("alarmEndTime", 0);
                Set<Integer> repeatDates = (Set<Integer>)extras.getSerializable("repeatDates");
                String alarmName = extras.getString("title", null);
                boolean alarmTimeAmbiguous = extras.getBoolean("alarmTimeAmbiguous", false);
                // The state defaults to 1 when the caller omits it and is always sent as
                // alarmState.
                int alarmState = extras.getInt("state", 1);

                AlarmMediator turnOffMediator = getAlarmMediator();
                Context turnOffContext = getContext();
                Logger2.i("WelnetixAlarmMediator", "findAlarmInternal");
                // A name counts as present only if a non-space character appears among its first
                // ten characters. For example "   " counts as no name, so with all three times
                // zero the lookup is refused with error code 2 without contacting the clock app.
                boolean hasAlarmName = false;
                if (alarmName != null && !alarmName.isEmpty()) {
                    // only the first ten characters are checked for a non-blank name
                    for (int index = 0; index < alarmName.length() && index < 10; index++) {
                        if (alarmName.charAt(index) != ' ') {
                            hasAlarmName = true;
                            break;
                        }
                    }
                }
                AlarmListResponse alarmListResponse;
                if (alarmDate == 0 && alarmStartTime == 0 && alarmEndTime == 0 && !hasAlarmName) {
                    alarmListResponse = new AlarmListResponse(ResultCode.FAILURE.getValue(),
                            EnumNames.errorCodeValue(2), null, null, null, false);
                } else {
                    // Each optional parameter carries its own trailing "&". For example alarmDate
                    // 5, state 1, no name and no repeats builds
                    // "...?alarmDate=5&alarmState=1&alarmTimeAmbiguous=false&".
                    StringBuilder findBuilder = new StringBuilder("welnetix://com.sec.android.app.clockpackage/FindAlarms/background?");
                    findBuilder.append(alarmDate != 0 ? "alarmDate=" + alarmDate + "&" : "");
                    findBuilder.append(alarmStartTime != 0 ? "alarmStartTime=" + alarmStartTime + "&" : "");
                    findBuilder.append(alarmEndTime != 0 ? "alarmEndTime=" + alarmEndTime + "&" : "");
                    findBuilder.append(alarmName != null && !alarmName.isEmpty() ? EnumNames.concat("alarmName=", Uri.encode(alarmName), "&") : "");
                    findBuilder.append("alarmState=");
                    findBuilder.append(alarmState);
                    findBuilder.append("&alarmTimeAmbiguous=");
                    findBuilder.append(alarmTimeAmbiguous);
                    findBuilder.append("&");
                    // Repeat days are joined with commas, each followed by one. For example {1, 3}
                    // appends "alarmRepeat=1,3,", and the final "," is the separator dropped
                    // below.
                    if (repeatDates != null && !repeatDates.isEmpty()) {
                        findBuilder.append("alarmRepeat=");
                        for (Integer repeatDate : repeatDates) {
                            findBuilder.append(repeatDate.toString());
                            findBuilder.append(",");
                        }
                    }
                    // drops the trailing separator
                    String findUri = findBuilder.substring(0, findBuilder.length() - 1);
                    // The clock app is queried through a welnetix URI, and its reply is converted
                    // into an AlarmListResponse holding the matching alarms.
                    alarmListResponse = turnOffMediator.toAlarmListResponse(
                            turnOffMediator.welnetixClient.callWelnetixAction(turnOffContext, Uri.parse(findUri)));
                }
                if (alarmListResponse.getResultCode().equals(ResultCode.SUCCESS)) {
                    // The clock app's matches are narrowed to exact name matches, ignoring case.
                    // Even so, "Gym" and "gym" would both survive and count as two.
                    if (alarmName != null && !alarmName.isEmpty() && alarmListResponse.getAlarmLists() != null) {
                        Iterator<Alarm> iterator = alarmListResponse.getAlarmLists().iterator();
                        while(iterator.hasNext()) {
                            if(!(iterator.next().getAlarmName().equalsIgnoreCase(alarmName))) {
                                iterator.remove();
                            }
                        }
                    }
                    ArrayList<Alarm> alarmList = alarmListResponse.getAlarmLists();
                    int alarmListNum = alarmList == null ? 0 : alarmList.size();
                    // Exactly one alarm must remain. More than one yields error code 3, none
                    // yields error code 1, and a single repeating alarm yields error code 6.
                    if (alarmListNum > 1) {
                        alarmListResponse.setResultCode(ResultCode.FAILURE.getValue());
                        alarmListResponse.setErrorCode(EnumNames.errorCodeValue(3));
                    } else if (alarmListNum == 0) {
                        alarmListResponse.setResultCode(ResultCode.FAILURE.getValue());
                        alarmListResponse.setErrorCode(EnumNames.errorCodeValue(1));
                    } else {
                        Alarm alarm = alarmList.get(0);
                        if (alarm.isRepeat()) {
                            alarmListResponse.setResultCode(ResultCode.FAILURE.getValue());
                            alarmListResponse.setErrorCode(EnumNames.errorCodeValue(6));
                        } else {
                            IdSet idSet = new IdSet();
                            idSet.add(alarm.getAlarmId());
                            // The break exits the switch directly, so the turnOffAlarm result is
                            // returned and the logging and serialization below run only for
                            // failures.
                            result = turnOffMediator.turnOffAlarm(turnOffContext, idSet);
                            break;
                        }
                    }
                }
                // Every failure path, and also a non-success reply from the lookup itself, is
                // logged under event "6106" and returned as the serialized lookup response.
                AlarmMediator.logResult("6106", alarmListResponse);
                result = turnOffMediator.gson.toJson(alarmListResponse);
                break;
            case "setAlarmInternal":
                long setAlarmDate = extras.getLong("alarmDate", 0);
                long setAlarmTime = extras.getLong("alarmTime", 0);
                String setAlarmName = extras.getString("title", null);
                Set<Integer> setRepeatDates = (Set<Integer>)extras.getSerializable("repeatDates");
                boolean vibrate = extras.getBoolean("vibrationOn", true);
                boolean sound = extras.getBoolean("soundOn", true);
                // The value read from extras, 11 when absent, is sent to the clock app as
                // absoluteLevel.
                int relative_level = extras.getInt("absoluteLeve", 11);

                AlarmMediator setMediator = getAlarmMediator();
                Context setContext = getContext();
                Logger2.i("WelnetixAlarmMediator", "setAlarmInternal");
                // An alarm time earlier than this moment is rejected with error code 2 before any
                // request is built.
                long now = LocalDateTime.now().atZone(ZoneOffset.UTC).toInstant().toEpochMilli();
                Gson gson = setMediator.gson;
                if (setAlarmTime < now) {
                    result = gson.toJson(new AlarmListResponse(ResultCode.FAILURE.getValue(),
                            EnumNames.errorCodeValue(2), null, null, null, false));
                    break;
                }
                // Unlike the lookup query, alarmTime is always present and comes first. The same
                // trailing-separator scheme applies: every part ends in "&" or "," and the last
                // character is cut off.
                StringBuilder setBuilder = new StringBuilder("welnetix://com.sec.android.app.clockpackage/SetAlarm/background?alarmTime="
                        + setAlarmTime + "&");
                setBuilder.append(setAlarmDate != 0 ? "alarmDate=" + setAlarmDate + "&" : "");
                setBuilder.append(setAlarmName != null && !setAlarmName.isEmpty() ? EnumNames.concat("alarmName=", Uri.encode(setAlarmName), "&") : "");
                setBuilder.append("vibrationOn=");
                setBuilder.append(vibrate);
                setBuilder.append("&alarmSoundOn=");
                setBuilder.append(sound);
                setBuilder.append("&absoluteLevel=");
                setBuilder.append(relative_level);
                setBuilder.append("&");
                if (setRepeatDates != null && !setRepeatDates.isEmpty()) {
                    setBuilder.append("alarmRepeat=");
                    for (Integer repeatDate : setRepeatDates) {
                        setBuilder.append(repeatDate.toString());
                        setBuilder.append(",");
                    }
                }
                // drops the trailing separator
                String setUri = setBuilder.substring(0, setBuilder.length() - 1);
                // The clock app's reply is logged under event "6105" and returned as-is, whether
                // it succeeded or failed.
                AlarmListResponse setResponse = setMediator.toAlarmListResponse(
                        setMediator.welnetixClient.callWelnetixAction(setContext, Uri.parse(setUri)));
                AlarmMediator.logResult("6105", setResponse);
                result = gson.toJson(setResponse);
                break;
            case "turnOffAlarmByIdsInternal":
                // The ids are forwarded unchecked to turnOffAlarm, with no lookup, name filtering
                // or repeat test as in turnOffAlarmInternal.
                Set idSet = (Set)extras.getSerializable("ids");
                result = getAlarmMediator().turnOffAlarm(getContext(), idSet);
                break;
            // Timer API
            case "setTimer":
                int startTimerInputHours = extras.getInt("hour", 0);
                int startTimerInputMins = extras.getInt("minute", 0);
                int startTimerInputSecs = extras.getInt("second", 0);
                String startTimerInputName = extras.getString("title", "");
                TimerController startInstance = getTimerMediator();
                BaseResponse startResult;
                // A zero-length timer is refused with error code 2 and no request. Otherwise the
                // duration and title (empty by default) go into a start URI.
                if (startTimerInputHours == 0 && startTimerInputMins == 0 && startTimerInputSecs == 0) {
                    startResult = new BaseResponse(ResultCode.FAILURE.getValue(), EnumNames.errorCodeValue(2));
                } else {
                    startResult = startInstance.sendRequest(TimerController.buildTimerUri("StartTimerInPIP", "punchOut",
                            startTimerInputHours, startTimerInputMins, startTimerInputSecs, startTimerInputName));
                }
                TimerController.logResult("6101", startResult);
                result = startInstance.gson.toJson(startResult);
                break;
            case "stopTimer":
                int stopTimerInputHours = extras.getInt("hour", 0);
                int stopTimerInputMins = extras.getInt("minute", 0);
                int stopTimerInputSecs = extras.getInt("second", 0);
                String stopTimerInputName = extras.getString("title", "");
                TimerController stopInstance = getTimerMediator();
                TimerListResponse stopResult;
                // The lookup depends on what was given. With all time fields zero the timers are
                // found by name alone, even when the name is empty. With a time but no name they
                // are found by time. With both they are found by name and time. For example minute
                // 5 and no title uses findTimersByTime.
                if (stopTimerInputHours == 0 && stopTimerInputMins == 0 && stopTimerInputSecs == 0 || stopTimerInputName.isEmpty()) {
                    if (stopTimerInputHours == 0 && stopTimerInputMins == 0 && stopTimerInputSecs == 0) {
                        stopResult = stopInstance.operateTimers(stopInstance.findTimersByName(1, stopTimerInputName), "StopTimerInPIP");
                    } else {
                        stopResult = stopInstance.operateTimers(stopInstance.findTimersByTime(1,
                                stopTimerInputHours, stopTimerInputMins, stopTimerInputSecs), "StopTimerInPIP");
                    }
                } else {
                    stopResult = stopInstance.operateTimers(stopInstance.findTimersByNameAndTime(stopTimerInputName, 1,
                            stopTimerInputHours, stopTimerInputMins, stopTimerInputSecs), "StopTimerInPIP");
                }
                // The stop outcome is logged under event "6102" regardless of success.
                TimerController.logResult("6102", stopResult);
                result = stopInstance.gson.toJson(stopResult);
                break;
            case "cancelTimer":
                int cancelTimerInputHours = extras.getInt("hour", 0);
                int cancelTimerInputMins = extras.getInt("minute", 0);
                int cancelTimerInputSecs = extras.getInt("second", 0);
                String cancelTimerInputName = extras.getString("title", "");
                TimerController cancelInstance = getTimerMediator();
                TimerListResponse cancelTimerResult;
                // The lookup is chosen with the same rule as stopTimer, but the value 2 is passed
                // to the finders and the cancel action is applied.
                if (cancelTimerInputHours == 0 && cancelTimerInputMins == 0 && cancelTimerInputSecs == 0 || cancelTimerInputName.isEmpty()) {
                    if (cancelTimerInputHours == 0 && cancelTimerInputMins == 0 && cancelTimerInputSecs == 0) {
                        cancelTimerResult = cancelInstance.operateTimers(cancelInstance.findTimersByName(2, cancelTimerInputName), "CancelTimerInPIP");
                    } else {
                        cancelTimerResult = cancelInstance.operateTimers(cancelInstance.findTimersByTime(2,
                                cancelTimerInputHours, cancelTimerInputMins, cancelTimerInputSecs), "CancelTimerInPIP");
                    }
                } else {
                    cancelTimerResult = cancelInstance.operateTimers(cancelInstance.findTimersByNameAndTime(cancelTimerInputName, 2,
                            cancelTimerInputHours, cancelTimerInputMins, cancelTimerInputSecs), "CancelTimerInPIP");
                }
                // The cancel outcome is logged under event "6103" regardless of success.
                TimerController.logResult("6103", cancelTimerResult);
                result = cancelInstance.gson.toJson(cancelTimerResult);
                break;
            case "cancelAllTimer":
                TimerController instance = getTimerMediator();
                // The current timer list drives the loop. A null list gives FAILURE, while an
                // empty list gives SUCCESS with no requests sent. Error code 9 is attached in both
                // cases.
                TimerListResponse currentTimers = instance.getRemainingTime();
                BaseResponse returnResult = new BaseResponse((currentTimers.getTimers() != null ? ResultCode.SUCCESS : ResultCode.FAILURE).getValue(), EnumNames.errorCodeValue(9));
                if (currentTimers.getTimers() != null)
                for (TimerItem timer : currentTimers.getTimers()) {
                    BaseResponse cancelResult  = instance.sendRequest(TimerController.buildPunchOutUri(timer.getId(), "CancelTimerInPIP"));
                    // Any single failed cancel turns the whole result into FAILURE, but the loop
                    // keeps cancelling the remaining timers.
                    if (cancelResult.getResultCode() != ResultCode.SUCCESS) {
                        returnResult = new BaseResponse(ResultCode.FAILURE.getValue(), EnumNames.errorCodeValue(9));
                    }
                }
                TimerController.logResult("6107", returnResult);
                result = instance.gson.toJson(returnResult);
                break;
            case "stopAllTimer":
                TimerController instanceStopAll = getTimerMediator();
                TimerListResponse stopAllCurrentTimers = instanceStopAll.getRemainingTime();
                // This follows the same pattern as cancelAllTimer, except that timers whose state
                // is "stopped" in any letter case are skipped, so they can neither be stopped
                // again nor cause a failure.
                BaseResponse returnResultStopAll = new BaseResponse((stopAllCurrentTimers.getTimers() != null ? ResultCode.SUCCESS : ResultCode.FAILURE).getValue(), EnumNames.errorCodeValue(9));
                if (stopAllCurrentTimers.getTimers() != null)
                for (TimerItem timer : stopAllCurrentTimers.getTimers()) {
                    if (!timer.getTimerState().equalsIgnoreCase("stopped")) {
                        BaseResponse cancelResult  = instanceStopAll.sendRequest(TimerController.buildPunchOutUri(timer.getId(), "StopTimerInPIP"));
                        if (cancelResult.getResultCode() != ResultCode.SUCCESS) {
                            returnResultStopAll = new BaseResponse(ResultCode.FAILURE.getValue(), EnumNames.errorCodeValue(9));
                        }
                    }
                }
                // The combined stop outcome is logged under event "6104".
                TimerController.logResult("6104", returnResultStopAll);
                result = instanceStopAll.gson.toJson(returnResultStopAll);
                break;
            case "startNavigation":
                Log.i(LOG_TAG, "startNavigation in");
                ContainerRepository navigation = getNavigationMediator();
                Context navigationContext = getContext();
                // The maps action arrives as a JSON string in the "mapsAction" extra and is parsed
                // with Gson.
                MapsAction mapsAction = new GsonBuilder().create().fromJson(extras.getString("mapsAction"), MapsAction.class);
                // The cast relies on getNavigationMediator having stored a MapHandlerRegistry as
                // the repository's container.
                MapHandlerRegistry registry = (MapHandlerRegistry) navigation.container;
                MapHandler mapHandler = registry.grabProperMapHandler(navigationContext, mapsAction);
                MapResult mapResult;
                // A null handler means no suitable navigation app was found, and a failed result
                // is built from the registry's error code instead.
                if (mapHandler != null) {
                    Log.i("NavigationMediator", "Start navigation with " + mapHandler);
                    mapResult = mapHandler.startNavigation(navigationContext, mapsAction);
                } else {
                    Log.i("NavigationMediator", "Navi app not installed");
                    mapResult = new MapResultBuilder().setResult(false).setErrorCode(registry.getErrorCode()).build();
                }
                // The analytics event reports "0" on success and the numeric error code otherwise.
                // Nothing is logged when the handler returned no result.
                if (mapResult != null) {
                    String error = "0";
                    if (!mapResult.isSuccess()) {
                        error = String.valueOf(mapResult.getErrorCode());
                    }
                    AnalyticsLogger.sendBackgroundEventLog("6110", error);
                }
                // Whatever result was obtained is serialized, including a failure, and also
                // written to the log.
                result = (new GsonBuilder()).create().toJson(mapResult, MapResult.class);
                Log.i("NavigationMediator", result);
                break;
            case "findLocation":
                Log.i(LOG_TAG, "startNavigation in");
                ContainerRepository findNavigation = getNavigationMediator();
                Context findContext = getContext();
                MapsAction findMapsAction = new GsonBuilder().create().fromJson(extras.getString("mapsAction"), MapsAction.class);
                MapHandlerRegistry findRegistry = (MapHandlerRegistry) findNavigation.container;
                // The common handler is pointed at the default map app's package before the
                // search. That setting stays on the shared handler for later calls.
                CommonMapHandler commonMapHandler = findRegistry.getCommonMapHandler();
                commonMapHandler.setPackageName(findRegistry.getDefaultMapAppPackageName(findContext));
                MapResult findLocationResult = commonMapHandler.findLocation(findContext, findMapsAction);
                if (findLocationResult != null) {
                    String error = "0";
                    if (!findLocationResult.isSuccess()) {
                        error = String.valueOf(findLocationResult.getErrorCode());
                    }
                    // The outcome is reported under event "6111" with the same "0" or error-code
                    // rule as navigation.
                    AnalyticsLogger.sendBackgroundEventLog("6111", error);
                }
                result = (new GsonBuilder()).create().toJson(findLocationResult, MapResult.class);
                Log.i("NavigationMediator", result);
                break;
            default:
                // A sub-method not handled here leaves a null "result" in a non-null bundle.
                result = null;
        }
        bundle.putString("result", result);
        return bundle;
    }

    /**
     * The registry is created once with the provider's context and wrapped in a
     * ContainerRepository. The navigation cases cast its container back to MapHandlerRegistry.
     */
    public final synchronized ContainerRepository getNavigationMediator() {
        if (navigationMediator == null) {
            MapHandlerRegistry hRegistry = new MapHandlerRegistry(getContext());
            ContainerRepository repository = new ContainerRepository();
            repository.container = hRegistry;
            navigationMediator = repository;
        }
        return navigationMediator;
    }
}
