/*
 * Remote StoreServerService that sends update checks with server type 0: the URL-object overload
 * logs, then passes the object's relative URL and that type to the Retrofit proxy.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.remote;

import logging.Logger2;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckRelativeUrl;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PrdStoreServerServiceImpl extends AbstractStoreServerServiceImpl {
    private static final String TAG =
            PrdStoreServerServiceImpl.class.getSimpleName();

    /**
     * Passed unchanged as the third argument of every proxy call from this class.
     */
    private static final int PRD_STORE_SERVER_TYPE = 0;

    @Override
    public Observable<StubUpdateCheckInfo> getUpdateCheckResponseInfo(final Map<String, String> params,
            final StubUpdateCheckRelativeUrl relativeUrl) {

        Logger2.i(TAG, "getUpdateCheckResponseInfo: in [PRD]");

        // Subscribes on the IO pool itself, since calling the proxy directly skips the base
        // class's three-argument override that does so.
        return mStoreServerService.getUpdateCheckResponseInfo(
                params, relativeUrl.getRelativeUrl(), PRD_STORE_SERVER_TYPE)
                .subscribeOn(Schedulers.io());
    }
}
