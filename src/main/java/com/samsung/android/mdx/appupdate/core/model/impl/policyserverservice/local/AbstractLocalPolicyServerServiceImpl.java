/*
 * Base for the local stubs that simulate a failing policy server. A subclass picks a status code,
 * reason text and body and returns getHttpErrorResult, whose Observable, on each subscription,
 * wraps a synthetic OkHttp response in a Retrofit error Response. It signals that response as an
 * HttpException, so callers handle it the same way as a real HTTP failure.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.local;

import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.PolicyServerService;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * <p>
 * Generates error status using "static void throwsError(ObservableEmitter, int, String, ResponseBody)"
 */
/* package */ abstract class AbstractLocalPolicyServerServiceImpl implements PolicyServerService
{
    private static void throwsError(final ObservableEmitter emitter,
                                    final int statusCode,
                                    final String message,
                                    final ResponseBody responseBody)
    {
        // Retrofit's Response.error rejects a successful 2xx code, so statusCode must lie outside
        // 200–299. OkHttp's builder requires a request and protocol, so a placeholder localhost
        // request over HTTP/1.1 is supplied; nothing is sent to it.
        final Response<PolicyRootInfo> errorResponse = Response.error(responseBody,
                new okhttp3.Response.Builder()
                        .code(statusCode)
                        .message(message)
                        .protocol(Protocol.HTTP_1_1)
                        .request(new Request.Builder().url("http://localhost/").build())
                        .build());

        // No item precedes the error; the subscriber can read the code, message and body back
        // through the exception's response().
        emitter.onError(new HttpException(errorResponse));
        emitter.onComplete();
    }

    public Observable<PolicyRootInfo> getHttpErrorResult(final int statusCode,
                                                         final String message,
                                                         final ResponseBody responseBody)
    {
        return Observable.create((ObservableOnSubscribe<PolicyRootInfo>) e -> throwsError(e, statusCode, message, responseBody));
    }
}
