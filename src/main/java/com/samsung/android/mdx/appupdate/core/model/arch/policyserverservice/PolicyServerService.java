package com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice;

import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.RequestBody;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Retrofit interface for Policy server
 */
public interface PolicyServerService {
    /**
     * Send request to Policy server and get result.
     * @param headerMap Header map of HTTP header.
     * @param policyInfo Data with JSON format sending to server.
     * @return Result.
     */
    @POST("/policy/v1/service?country=KOR")
    Observable<PolicyRootInfo> getResponsePolicyInfo(@HeaderMap Map<String, String> headerMap,
                                                 @Body RequestBody policyInfo);
}
