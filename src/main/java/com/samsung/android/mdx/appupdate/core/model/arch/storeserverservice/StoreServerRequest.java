package com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice;

import com.samsung.android.mdx.appupdate.common.arch.DebugTestModeInjector;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckRelativeUrl;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Interface for retrofit request of Store server
 */
public interface StoreServerRequest {
    /**
     * Send request to Store server and get result.
     * @param headerMap Header map of HTTP header.
     * @param baseUrl Base URL including query.
     * @return Result.
     */
    Observable<StubUpdateCheckInfo> requestService(Map<String, String> headerMap, StubUpdateCheckRelativeUrl baseUrl);

    /**
     * Create RemoteStoreServerServiceFactory.
     * @return RemoteStoreServerServiceFactory.
     */
    RemoteStoreServerServiceFactory createRemoteServerServiceFactory();

    /**
     * Create LocalStoreServerServiceFactory.
     * @return LocalStoreServerServiceFactory.
     */
    LocalStoreServerServiceFactory createLocalServerServiceFactory();

    /**
     * Set DebugTestModeInjector
     * @param injector DebugTestModeInjector.
     */
    void setDebugTestModeInjector(DebugTestModeInjector injector);
}
