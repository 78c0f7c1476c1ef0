package com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice;

import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckRelativeUrl;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit interface for Store server
 */
public interface StoreServerService {
    /**
     * Send request to Store server and get result.
     * @param headerMap Header map of HTTP header.
     * @param url Base URL.
     * @return Result.
     */
    @GET
    Observable<StubUpdateCheckInfo> getUpdateCheckResponseInfo(@HeaderMap Map<String, String> headerMap,
                                                              @Url StubUpdateCheckRelativeUrl url);

    // Variant taking the URL as a string plus the "pd" query parameter
    @GET
    Observable<StubUpdateCheckInfo> getUpdateCheckResponseInfo(@HeaderMap Map<String, String> headerMap,
                                                              @Url String url, @Query("pd") int preDownload);
}
