/*
 * One timer entry in a timer list reply: a name, a state string, an id, and two TimePeriod values
 * under timeValue and remainingTime.
 */
package com.samsung.android.mdx.telvitra.phoneplugin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimerItem {

    /**
     * This JSON key is all lower case, timername, unlike the camel-case keys used for the other
     * fields.
     */
    @SerializedName("timername")
    @Expose
    private String timerName;

    @SerializedName("timerState")
    @Expose
    private String timerState;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("timeValue")
    @Expose
    private TimePeriod timeValue;

    @SerializedName("remainingTime")
    @Expose
    private TimePeriod remainingTime;

    public Integer getId() {
        return id;
    }

    public String getTimerName() {
        return timerName;
    }

    public TimePeriod getTimeValue() {
        return timeValue;
    }

    public String getTimerState() {
        return timerState;
    }
}
