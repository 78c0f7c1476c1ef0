package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Defines data structure for response of policy server service.
 * The structure is defined as follows.<br>
 * {@link PolicyServiceInfo}<br>
 *     {@link ServiceDetailInfo}<br>
 * {@link PolicyAppInfo}
 */
public class PolicyRootInfo
{
    @Expose
    @SerializedName("svc")
    private List<PolicyServiceInfo> mPolicyServiceInfos;

    /**
     * Single app block, next to the list of service blocks.
     */
    @Expose
    @SerializedName("app")
    private PolicyAppInfo mPolicyAppInfo;

    public PolicyAppInfo getPolicyAppInfo()
    {
        return mPolicyAppInfo;
    }

    public List<PolicyServiceInfo> getPolicyServiceInfos()
    {
        return mPolicyServiceInfos;
    }

    public void setPolicyAppInfo(final PolicyAppInfo policyAppInfo)
    {
        this.mPolicyAppInfo = policyAppInfo;
    }

    public void setPolicyServiceInfos(final List<PolicyServiceInfo> policyServiceInfos)
    {
        this.mPolicyServiceInfos = policyServiceInfos;
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        // Without app info, this root's Object identity string is written in its place.
        builder.append(mPolicyAppInfo != null ? mPolicyAppInfo.toString() : super.toString());

        // A missing service list is skipped; a null entry again prints this root's identity
        // string.
        if (mPolicyServiceInfos != null)
        for (final PolicyServiceInfo serviceInfo : mPolicyServiceInfos)
        {
            builder.append((serviceInfo != null ? serviceInfo.toString() : super.toString()));
        }
        return builder.toString();
    }
}
