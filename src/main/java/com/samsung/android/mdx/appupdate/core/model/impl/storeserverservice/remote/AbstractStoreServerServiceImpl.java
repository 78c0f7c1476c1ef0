/*
 * Base for remote StoreServerService implementations that send the update check over HTTP through
 * Retrofit. The constructor builds a client for ServerEndpoints.storeUrl() that parses XML bodies
 * and returns RxJava 2 Observables. It keeps the generated proxy of the same interface, which
 * subclasses call directly with their own server type.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.remote;

import com.samsung.android.mdx.appupdate.core.common.ServerEndpoints;
import com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice.StoreServerService;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

abstract class AbstractStoreServerServiceImpl implements
        StoreServerService {
    private static final String END_POINT =
            "https://updates.example/";

    /**
     * Retrofit-generated implementation of StoreServerService; set once in the constructor and
     * shared with subclasses.
     */
    final StoreServerService mStoreServerService;

    /**
     * Builds a new Retrofit client per instance; Retrofit's baseUrl throws
     * IllegalArgumentException unless the URL's path ends in '/'.
     */
    public AbstractStoreServerServiceImpl() {
        Retrofit retrofit =
                new Retrofit.Builder()
                        .baseUrl(ServerEndpoints.storeUrl())
                        .addConverterFactory(
                                SimpleXmlConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

        mStoreServerService = retrofit.create(StoreServerService.class);
    }

    @Override
    public Observable<StubUpdateCheckInfo> getUpdateCheckResponseInfo(final Map<String, String> params,
            final String relativeUrl, final int serverType) {
        // Calls the proxy, not this method, and moves subscription to the IO pool because the
        // plain RxJava2 adapter runs the call on the subscribing thread.
        return mStoreServerService.getUpdateCheckResponseInfo(params, relativeUrl, serverType)
                .subscribeOn(Schedulers.io());
    }
}
