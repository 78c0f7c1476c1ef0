package com.samsung.android.mdx.telvitra.phoneplugin.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "mapsAction" JSON of a navigation or find-location request (the fields of NaviRequest).
 * The coordinates are boxed so that a request without them can be told apart.
 */
public class MapsAction {
    @SerializedName("latitude")
    public Float latitude;
    @SerializedName("longitude")
    public Float longitude;
    @SerializedName("naviMode")
    public int naviMode;
    @SerializedName("avoidPathSet")
    public Integer[] avoidPathSet;
    @SerializedName("query")
    public String query;
}
