/*
 * Stub policy service that fails every request with HTTP 400 "Bad Request" and a JSON body holding
 * rcode and rmsg. The error comes through getHttpErrorResult as an HttpException whose errorBody()
 * can be parsed like a real server reply; headers and request body are ignored.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.local;

import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.RequestBody;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

import java.util.Map;

/**
 * <p>
 * Generates 400 error
 */
public class PolicyServerService400ErrorImpl extends AbstractLocalPolicyServerServiceImpl
{
    @Override
    public Observable<PolicyRootInfo> getResponsePolicyInfo(final Map<String, String> headers,
                                                            final RequestBody body)
    {
        final int statusCode = 400;
        final String message = "Bad Request";
        final String content = "{\"rcode\": 4000500012, \"rmsg\": \"INVALID APP ID\"}";
        final ResponseBody response = ResponseBody.create(MediaType.get("application/json"), content);

        return getHttpErrorResult(statusCode, message, response);
    }
}
