/*
 * Carries the timer service's reply and, once initialize runs, sets the inherited result and error
 * codes from its result string; the timer list comes from the remainingTimeDetails key.
 */
package com.samsung.android.mdx.telvitra.phoneplugin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import graphics.compat.EnumNames;

public class TimerListResponse extends BaseResponse {

    @SerializedName("result")
    @Expose(serialize = false)
    private String result;

    @SerializedName("description")
    @Expose(serialize = false)
    private String description;

    @SerializedName("remainingTimeDetails")
    @Expose(serialize = false)
    private ArrayList<TimerItem> remainingTimeDetails;

    public TimerListResponse(int resultCode, int errorCode, String result, String description, ArrayList<TimerItem> remainingTimeDetails) {
        super(resultCode, errorCode);
        this.result = result;
        this.description = description;
        this.remainingTimeDetails = remainingTimeDetails;
    }

    public void setTimers(ArrayList<TimerItem> timers) {
        this.remainingTimeDetails = timers;
    }

    /**
     * Sets FAILURE first and switches to SUCCESS only for "success" in any letter case. Unlike the
     * alarm reply, a failure leaves errorCode at whatever the constructor or the JSON set, because
     * no description is mapped.
     */
    public void initialize() {
        this.resultCode = ResultCode.FAILURE.getValue();

        if (this.result != null && this.result.equalsIgnoreCase("success")) {
            this.resultCode = ResultCode.SUCCESS.getValue();
            this.errorCode = EnumNames.getCondActValue(9);
        }
    }

    public ArrayList<TimerItem> getTimers() {
        return remainingTimeDetails;
    }
}
