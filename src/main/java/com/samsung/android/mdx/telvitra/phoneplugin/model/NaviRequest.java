/*
 * Navigation request read from JSON: float latitude and longitude, a navigation mode, route types
 * to avoid and a text query.
 */
package com.samsung.android.mdx.telvitra.phoneplugin.model;

import com.google.gson.annotations.SerializedName;

public class NaviRequest {
    @SerializedName("latitude")
    public float latitude;
    @SerializedName("longitude")
    public float longitude;
    @SerializedName("naviMode")
    public int naviMode;
    @SerializedName("avoidPathSet")
    public Integer[] avoidPathSet;
    @SerializedName("query")
    public String query;
}
