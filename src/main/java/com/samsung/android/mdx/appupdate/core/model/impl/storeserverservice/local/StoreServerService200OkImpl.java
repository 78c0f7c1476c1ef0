/*
 * Local StoreServerService that answers an update check with one fixed StubUpdateCheckInfo when a
 * DebugTestModeInjector is present, and with an error otherwise. Both overloads reach
 * emitUpdateCheckInfo on subscription, which fills the record from the constants below plus the
 * injector's version name. The no-argument constructor leaves the injector null, so an instance
 * built that way fails every check.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.local;

import com.samsung.android.mdx.appupdate.common.arch.DebugTestModeInjector;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Map;

public class StoreServerService200OkImpl extends AbstractLocalStoreServerServiceImpl {
    /**
     * Values copied into every successful response; only the version name varies between
     * emissions.
     */
    public static final String STUB_CONTENT_SIZE = "4215911";
    public static final String STUB_APP_ID = "com.samsung.android.mdx";
    public static final String STUB_VERSION_CODE = "999999999";
    public static final String STUB_RESULT_CODE = "2";
    public static final String STUB_PRODUCT_ID = "_000004156353";
    public static final String STUB_PRODUCT_NAME = "[QA] Link to windows test";
    private final DebugTestModeInjector mDebugTestModeInjector;

    public StoreServerService200OkImpl() {
        mDebugTestModeInjector = null;
    }

    public StoreServerService200OkImpl(DebugTestModeInjector debugTestModeInjector) {
        mDebugTestModeInjector = debugTestModeInjector;
    }

    /**
     * Ignores params, relativeUrl and serverType; the outcome rests only on whether the injector
     * is set.
     */
    @Override
    public Observable<StubUpdateCheckInfo> getUpdateCheckResponseInfo(final Map<String, String> params,
            final String relativeUrl, final int serverType) {
        // Created once per call, not per subscription, so subscribing twice to the returned
        // Observable refills and re-emits the same instance.
        StubUpdateCheckInfo responseInfo = new StubUpdateCheckInfo();
        return Observable.create(
                emitter -> emitUpdateCheckInfo(responseInfo, emitter));
    }

    /**
     * Static entry point that runs emitUpdateCheckInfo on the given instance and rethrows any
     * checked exception wrapped in a RuntimeException.
     */
    public static void emitUpdateCheckResponse(StoreServerService200OkImpl impl, StubUpdateCheckInfo responseInfo,
            ObservableEmitter emitter) {
        try {
            impl.emitUpdateCheckInfo(responseInfo, emitter);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Emits a stub update with the version name supplied by the debug injector.
    private void emitUpdateCheckInfo(StubUpdateCheckInfo responseInfo,
            ObservableEmitter<? super StubUpdateCheckInfo> e) throws Exception {
        if (mDebugTestModeInjector != null) {
            // Read on each subscription, so a version set on the injector after the Observable was
            // built is still picked up.
            String storeServiceVersion = mDebugTestModeInjector.getStoreServiceVersion();

            responseInfo.setAppId(STUB_APP_ID);
            responseInfo.setResultCode(STUB_RESULT_CODE);
            responseInfo.setVersionCode(STUB_VERSION_CODE);
            responseInfo.setProductId(STUB_PRODUCT_ID);
            responseInfo.setProductName(STUB_PRODUCT_NAME);
            responseInfo.setContentSize(STUB_CONTENT_SIZE);
            responseInfo.setVersionName(storeServiceVersion);

            // The only item emitted; the stream then completes below.
            e.onNext(responseInfo);
        } else {
            e.onError(new IllegalArgumentException("There is no application version!!!"));
        }

        e.onComplete();
    }
}
