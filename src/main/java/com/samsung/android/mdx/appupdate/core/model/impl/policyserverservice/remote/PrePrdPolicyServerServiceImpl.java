/*
 * Pre-production variant of the policy client; it supplies the pre-production base URL from
 * ServerEndpoints, which the parent constructor reads once at construction.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.remote;

import com.samsung.android.mdx.appupdate.core.common.ServerEndpoints;
import logging.Logger2;

public class PrePrdPolicyServerServiceImpl extends AbstractPolicyServerServiceImpl {
    static final private String TAG = "PrePrdPolicyServerServiceImpl";
    static final private String PREPRD_URL = "https://pre-capi.policyserver.example";

    @Override
    public String getEndPoint() {
        Logger2.d(TAG, "getEndPoint() in PREPRD");

        return ServerEndpoints.policyPrePrdUrl();
    }
}
