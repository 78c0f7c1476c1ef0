/*
 * Models one service entry of a policy response: a numeric code, a name and a list of name/value
 * policy details, filled by Gson from svc_cd, svc_nm and policy or set directly by the local stub.
 * The string constants give service and policy names; the local 200 OK stub builds entries named
 * TargetPackage and ForceUpdateVersion. toString prints the code and name, then each detail's own
 * block, so a whole service reads as one multi-line block.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Defines a structure for service information.
 * {@link ServiceDetailInfo} is a child to this class.<br>
 * It's a child of {@link PolicyRootInfo}
 */
public class PolicyServiceInfo
{
    public static final String SVC_NM_TARGET_PACKAGE = "TargetPackage";
    public static final String SVC_NM_FORCE_UPDATE_VERSION = "ForceUpdateVersion";
    public static final String PLC_NM_SERVICE = "service";
    public static final String PLC_NM_LIBRARY = "library";
    public static final String PLC_NM_YPC = "ypc";
    public static final String SVC_NM_PREVIEW_FEATURES = "PreviewFeatures";

    @Expose
    @SerializedName("svc_cd")
    private Integer mServiceCode;

    @Expose
    @SerializedName("svc_nm")
    private String mServiceName;

    @Expose
    @SerializedName("policy")
    private List<ServiceDetailInfo> mServiceDetailInfos;

    public Integer getServiceCode()
    {
        return mServiceCode;
    }

    public List<ServiceDetailInfo> getServiceDetailInfos()
    {
        return mServiceDetailInfos;
    }

    public String getServiceName()
    {
        return mServiceName;
    }

    public void setServiceDetailInfos(final List<ServiceDetailInfo> serviceDetailInfos)
    {
        this.mServiceDetailInfos = serviceDetailInfos;
    }

    public void setServiceName(final String serviceName)
    {
        this.mServiceName = serviceName;
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        // A null code or name prints as the text null, since StringBuilder.append writes null
        // objects that way.
        builder.append("svc_cd : ").append(mServiceCode).append("\n");
        builder.append("svc_nm : ").append(mServiceName).append("\n");
        // A missing detail list is skipped; a null entry prints this service's Object identity
        // string instead.
        if (mServiceDetailInfos != null)
        for (final ServiceDetailInfo detailInfo : mServiceDetailInfos)
        {
            builder.append((detailInfo != null ? detailInfo.toString() : super.toString()));
        }
        return builder.toString();
    }
}
