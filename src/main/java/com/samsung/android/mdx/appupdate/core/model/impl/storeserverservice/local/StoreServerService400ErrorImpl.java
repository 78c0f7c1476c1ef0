/*
 * Local StoreServerService whose every update check fails with HTTP 400. Both overloads end in
 * getHttpErrorResult(400, "Bad Request"), so subscribers get no item, only an HttpException with
 * code() 400 and the message "HTTP 400 Bad Request".
 */
package com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.local;

import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckRelativeUrl;

import io.reactivex.Observable;

import java.util.Map;

public class StoreServerService400ErrorImpl extends AbstractLocalStoreServerServiceImpl {
    @Override
    public Observable<StubUpdateCheckInfo> getUpdateCheckResponseInfo(final Map<String, String> params,
            final StubUpdateCheckRelativeUrl relativeUrl) {
        return getUpdateCheckResponseInfo(params, relativeUrl.getRelativeUrl(), 0);
    }

    /**
     * Ignores params, relativeUrl and serverType, so any request yields the same failure.
     */
    @Override
    public Observable<StubUpdateCheckInfo> getUpdateCheckResponseInfo(final Map<String, String> params,
            final String relativeUrl, final int serverType) {
        return getHttpErrorResult(400, "Bad Request");
    }
}
