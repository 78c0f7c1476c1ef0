package com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice;

import com.samsung.android.mdx.appupdate.common.arch.DebugTestModeInjector;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.RequestBody;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Interface for retrofit request of Policy server
 */
public interface PolicyServerRequest {
    /**
     * Send request to Policy server and get result.
     * @param headerMap Header map of HTTP header. It can be null. If it is null, default
     *                  HTTP header will be set automatically.
     * @param policyInfo Data with JSON format sending to server.
     * @return Result.
     */
    Observable<PolicyRootInfo> requestService(Map<String, String> headerMap, RequestBody policyInfo);

    /**
     * Create RemotePolicyServerServiceFactory.
     * @return RemotePolicyServerServiceFactory.
     */
    RemotePolicyServerServiceFactory createRemoteServerServiceFactory();

    /**
     * Create LocalPolicyServerServiceFactory.
     * @return LocalPolicyServerServiceFactory.
     */
    LocalPolicyServerServiceFactory createLocalServerServiceFactory();

    /**
     * Set DebugTestModeInjector
     * @param injector DebugTestModeInjector.
     */
    void setDebugTestModeInjector(DebugTestModeInjector injector);
}
