/*
 * A duration split into hours, minutes and seconds, read from the periodHours, periodMinutes and
 * periodSeconds keys; the getters return each part unchanged, with no normalizing, so 90 minutes
 * stays 90.
 */
package com.samsung.android.mdx.telvitra.phoneplugin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimePeriod {

    @SerializedName("periodHours")
    @Expose
    private int hours;

    @SerializedName("periodMinutes")
    @Expose
    private int minutes;

    @SerializedName("periodSeconds")
    @Expose
    private int seconds;

    public int getPeriodHours() {
        return hours;
    }

    public int getPeriodMinutes() {
        return minutes;
    }

    public int getPeriodSeconds() {
        return seconds;
    }
}
