/*
 * Production variant of the policy client; it supplies the production base URL from
 * ServerEndpoints, which the parent constructor reads once at construction.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.remote;

import com.samsung.android.mdx.appupdate.core.common.ServerEndpoints;
import logging.Logger2;

public class PrdPolicyServerServiceImpl extends AbstractPolicyServerServiceImpl {
    static final private String TAG = "PrdPolicyServerServiceImpl";
    static final private String PRD_URL = "https://capi.policyserver.example";

    @Override
    public String getEndPoint() {
        Logger2.d(TAG, "getEndPoint() in PRD");

        return ServerEndpoints.policyPrdUrl();
    }
}
