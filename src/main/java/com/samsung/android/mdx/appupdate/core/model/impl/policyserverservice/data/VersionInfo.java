package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data;

import w0.a_2;
import w0.c_2;

/**
 * <p>
 * Version information.
 * It's a child of {@link PolicyAppInfo}
 */
public class VersionInfo
{
    /**
     * Reported current version and its type, beside the latest ones in PolicyAppInfo; the class
     * has no accessors, only toString().
     */
    @a_2
    @c_2("app_version")
    private String mCurVersion;

    @a_2
    @c_2("app_version_type")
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
