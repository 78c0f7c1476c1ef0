/*
 * Holds the app part of a policy response, filled by Gson from the JSON keys given in each
 * @SerializedName, and renders it as text through toString. Only the poll period has accessors, so
 * the other fields can be read only through that text.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Defines application data of the policy response.
 * It's a child of {@link PolicyRootInfo}
 */
public class PolicyAppInfo
{
    @Expose
    @SerializedName("app_name")
    private String mAppName;

    @Expose
    @SerializedName("app_version")
    private String mLatestVersion;

    @Expose
    @SerializedName("app_version_type")
    private Integer mLatestVerType;

    @Expose
    @SerializedName("poll_period")
    private Integer mPollPeriod;

    @Expose
    @SerializedName("current_app_version_info")
    private VersionInfo mCurVerInfo;

    public Integer getPollPeriod()
    {
        return mPollPeriod;
    }

    public void setPollPeriod(final Integer pollPeriod)
    {
        this.mPollPeriod = pollPeriod;
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("app_name : ").append(mAppName).append("\n");
        builder.append("app_version : ").append(mLatestVersion).append("\n");
        builder.append("app_version_type : ").append(mLatestVerType).append("\n");
        builder.append("poll_period : ").append(mPollPeriod).append('\n');
        // The nested version block is printed only when present, while null scalar fields print as
        // the text null; for example the local 200 OK stub sets only the poll period, giving lines
        // "app_name : null" through "poll_period : 1" and no version block.
        if (mCurVerInfo != null)
        {
            builder.append("current_app_version_info : \n")
                    .append(mCurVerInfo.toString()).append('\n');
        }
        return builder.toString();
    }
}
