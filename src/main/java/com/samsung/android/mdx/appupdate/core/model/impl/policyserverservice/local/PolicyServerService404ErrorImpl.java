/*
 * Stub policy service that fails every request with HTTP 404 "Not Found" and an empty body with no
 * media type. Callers get an HttpException whose errorBody() reads as zero bytes; headers and
 * request body are ignored.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.local;

import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.RequestBody;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import java.util.Map;

/**
 * <p>
 * Generates 404 error
 */
public class PolicyServerService404ErrorImpl extends AbstractLocalPolicyServerServiceImpl
{
    @Override
    public Observable<PolicyRootInfo> getResponsePolicyInfo(final Map<String, String> headers,
                                                            final RequestBody body)
    {

        final int statusCode = 404;
        final String message = "Not Found";
        final ResponseBody response = ResponseBody.create(null, new byte[0]);

        return getHttpErrorResult(statusCode, message, response);
    }
}
