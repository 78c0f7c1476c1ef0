/*
 * Holds one name/value policy pair inside a service entry, both kept as strings and filled by Gson
 * from plc_nm and plc_val or through the setters. toString prints two lines; for example name
 * "service" with value "5" gives "plc_nm : service" then "plc_val : 5", and an unset side prints
 * as null.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Defines structure for service detail data.
 * It's a child of {@link PolicyServiceInfo}
 */
public class ServiceDetailInfo
{
    @Expose
    @SerializedName("plc_nm")
    private String mPolicyName;

    @Expose
    @SerializedName("plc_val")
    private String mPolicyValue;

    public String getPolicyName()
    {
        return mPolicyName;
    }

    public String getPolicyValue()
    {
        return mPolicyValue;
    }

    public void setPolicyName(final String policyName)
    {
        this.mPolicyName = policyName;
    }

    public void setPolicyValue(final String policyValue)
    {
        this.mPolicyValue = policyValue;
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("plc_nm : ").append(mPolicyName).append("\n");
        builder.append("plc_val : ").append(mPolicyValue).append("\n");
        return builder.toString();
    }
}
