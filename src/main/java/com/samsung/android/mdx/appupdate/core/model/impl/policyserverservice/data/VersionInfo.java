/*
 * Holds the version string and version type read from the current_app_version_info block of the
 * app data. It has no accessors, so its values are seen only through toString, which PolicyAppInfo
 * appends only when this block exists.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Version information.
 * It's a child of {@link PolicyAppInfo}
 */
public class VersionInfo
{
    @Expose
    @SerializedName("app_version")
    private String mCurVersion;

    @Expose
    @SerializedName("app_version_type")
    private Integer mCurVerType;

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("app_version : ").append(mCurVersion).append("\n");
        builder.append("app_version_type : ").append(mCurVerType).append("\n");
        return builder.toString();
    }
}
