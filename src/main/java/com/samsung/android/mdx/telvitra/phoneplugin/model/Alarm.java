/*
 * Holds one alarm record mapped to JSON by Gson, with @SerializedName fixing each key; callers
 * read only its id, name and repeat flag.
 */
package com.samsung.android.mdx.telvitra.phoneplugin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class Alarm {

    @SerializedName("id")
    @Expose
    private int alarmId;

    @SerializedName("time")
    @Expose
    private long alarmTime;

    @SerializedName("name")
    @Expose
    private String alarmName;

    @SerializedName("volumeLevel")
    private int volumeLevel;

    @SerializedName("vibrateOn")
    private boolean vibrateOn;

    @SerializedName("soundOn")
    private boolean soundOn;

    @SerializedName("snoozeDuration")
    private int snoozeDuration;

    @SerializedName("isRepeat")
    @Expose(serialize = false)
    private boolean repeat;

    @SerializedName("repeatDays")
    @Expose(serialize = false)
    private transient Set<RepeatDay> repeatDays;

    @SerializedName("enabled")
    @Expose
    private boolean enabled;

    @SerializedName("isVibrationSupported")
    private boolean vibrationSupported;

    public int getAlarmId() {
        return alarmId;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public String getAlarmName() {
        return alarmName;
    }
}
