/*
 * Carries the alarm service's reply, a list of alarms plus a result string and a failure
 * description, and turns those strings into the numeric result and error codes inherited from
 * BaseResponse. Call initialize once the fields are filled, so that getResultCode and getErrorCode
 * reflect the reply.
 */
package com.samsung.android.mdx.telvitra.phoneplugin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import graphics.compat.EnumNames;

public class AlarmListResponse extends BaseResponse {

    @SerializedName("alarmAlert")
    private boolean alarmAlert;

    @SerializedName("result")
    @Expose(serialize = false)
    private String result;

    @SerializedName("description")
    @Expose(serialize = false)
    private String description;

    @SerializedName("alarms")
    @Expose(serialize = false)
    private ArrayList<Alarm> alarms;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public AlarmListResponse(int resultCode, int errorCode, String result, String description, ArrayList<Alarm> alarms, boolean alarmAlert) {
        super(resultCode, errorCode);
        this.result = result;
        this.description = description;
        this.alarms = alarms;
        this.alarmAlert = alarmAlert;
    }

    /**
     * Starts from FAILURE and switches to SUCCESS only when result equals "success" in any letter
     * case, in which case the description is ignored. Otherwise the description picks the error
     * code: "NoMatchedAlarm" gives the same code as "NoAlarmExist", and a null description is
     * treated as empty, so it reaches the default case instead of throwing.
     */
    public void initialize() {
        this.resultCode = ResultCode.FAILURE.getValue();

        if (this.result != null && this.result.equalsIgnoreCase("success")) {
            this.resultCode = ResultCode.SUCCESS.getValue();
            this.errorCode = EnumNames.getCondActValue(9);
            return;
        }

        // Maps the failure description reported by the alarm service to an error code
        switch (this.description == null ? "" : this.description) {
            case "AlarmMaxExceed":
                this.errorCode = EnumNames.getCondActValue(5);
                break;
            case "SameAlarmExist":
                this.errorCode = EnumNames.getCondActValue(4);
                break;
            case "NoAlarmExist":
            case "NoMatchedAlarm":
                this.errorCode = EnumNames.getCondActValue(1);
                break;
            // Unrecognized or empty descriptions get the same code that the success branch sets,
            // while resultCode stays FAILURE.
            default:
                this.errorCode = EnumNames.getCondActValue(9);
                break;
        }
    }

    public ArrayList<Alarm> getAlarmLists() {
        return alarms;
    }

}
