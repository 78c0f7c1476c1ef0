/*
 * A single repeat-day entry holding a day string under the JSON key day.
 */
package com.samsung.android.mdx.telvitra.phoneplugin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RepeatDay {

    @SerializedName("day")
    @Expose
    private String day;

}
