/*
 * Local StoreServerService base that turns an update check into an HTTP failure without any
 * network traffic. getHttpErrorResult wraps a status code and reason in okhttp and Retrofit
 * response objects and emits them as an HttpException. The URL-object overload feeds the string
 * overload with server type 0, so a subclass only decides the outcome in that overload.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.local;

import com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice.StoreServerService;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckRelativeUrl;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

abstract class AbstractLocalStoreServerServiceImpl implements
        StoreServerService {
    // Fails with an HttpException built from a synthetic response carrying the given status.
    public Observable<StubUpdateCheckInfo> getHttpErrorResult(
            final int errorCode,
            final String message) {
        // Observable.create is cold, so the response objects are built anew on each subscription
        // and nothing runs before one.
        return Observable.create(
                emitter -> {
                    // okhttp's Response.Builder.build() throws unless request, protocol, a
                    // non-negative code and a message are all set, which is why a fixed request
                    // and HTTP/1.1 are supplied.
                    okhttp3.Response rawResponse = new okhttp3.Response.Builder()
                            .code(errorCode)
                            .message(message)
                            .protocol(Protocol.HTTP_1_1)
                            .request(new Request.Builder()
                                    .url("http://localhost/").build())
                            .build();

                    // Response.error rejects a 2xx raw response with IllegalArgumentException,
                    // which create() then delivers to the subscriber as the error instead.
                    retrofit2.Response<Object> retrofit2Response =
                            retrofit2.Response.error(
                                    ResponseBody.create(
                                            null, new byte[0]), rawResponse);

                    // For 404 and "Not Found", subscribers see an HttpException whose code() is
                    // 404 and whose message is "HTTP 404 Not Found".
                    emitter.onError(new HttpException(retrofit2Response));
                    emitter.onComplete();
                });
    }

    @Override
    public Observable<StubUpdateCheckInfo> getUpdateCheckResponseInfo(final Map<String, String> params,
            final StubUpdateCheckRelativeUrl relativeUrl) {
        return getUpdateCheckResponseInfo(params, relativeUrl.getRelativeUrl(), 0);
    }
}
