/*
 * Remote StoreServerService that sends update checks to the test-device relative URL with server
 * type 0, the same type PrdStoreServerServiceImpl passes. Only the URL differs from that class.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.remote;

import logging.Logger2;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckRelativeUrl;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class TestDeviceStoreServerServiceImpl extends AbstractStoreServerServiceImpl {
    private static final String TAG =
            TestDeviceStoreServerServiceImpl.class.getSimpleName();

    /**
     * Same value as the constant in PrdStoreServerServiceImpl, so both classes send type 0.
     */
    private static final int PRD_STORE_SERVER_TYPE = 0;

    @Override
    public Observable<StubUpdateCheckInfo> getUpdateCheckResponseInfo(final Map<String, String> params,
            final StubUpdateCheckRelativeUrl relativeUrl) {

        Logger2.i(TAG, "getUpdateCheckResponseInfo: in [TEST]");

        // Uses getTestDeviceRelativeUrl where the other remote classes use getRelativeUrl; the
        // IO-pool subscription is needed here for the same reason as there.
        return mStoreServerService.getUpdateCheckResponseInfo(
                params,
                relativeUrl.getTestDeviceRelativeUrl(),
                PRD_STORE_SERVER_TYPE)
                .subscribeOn(Schedulers.io());
    }
}
