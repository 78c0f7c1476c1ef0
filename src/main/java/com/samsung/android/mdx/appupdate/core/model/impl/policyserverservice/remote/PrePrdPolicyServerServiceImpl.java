package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.remote;

import com.samsung.android.mdx.appupdate.common.AppUpdateLogger;

/**
 * A static constant is used so the value exists when the base constructor calls getEndPoint().
 */
public class PrePrdPolicyServerServiceImpl extends AbstractPolicyServerServiceImpl {
    static final private String TAG = "PrePrdPolicyServerServiceImpl";
    static final private String PREPRD_URL = "https://pre-capi.policyserver.example";

    @Override
    public String getEndPoint() {
        AppUpdateLogger.d(TAG, "getEndPoint() in PREPRD");

        return PREPRD_URL;
    }
}
