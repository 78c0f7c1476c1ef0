/*
 * Chooses which store-server service answers an update-check request and runs that request on the
 * RxJava IO scheduler. The choice is made again on every requestService call. With no injector, or
 * with a debug action mode of 0, production is used. Otherwise the injector's server type picks
 * remote or local, and its test type picks the concrete service through a freshly created factory.
 * A service set through setTestStoreServerService overrides every other choice, and any
 * unrecognised type value falls back to production.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice;

import com.samsung.android.mdx.appupdate.common.arch.DebugTestModeInjector;
import com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice.LocalStoreServerServiceFactory;
import com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice.RemoteStoreServerServiceFactory;
import com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice.StoreServerRequest;
import com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice.StoreServerService;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckRelativeUrl;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class StoreServerRequestImpl implements StoreServerRequest {
    /**
     * Values of getStoreServerType(). The later groups reuse 0 to 3 because each group is read by
     * a different switch: the remote test types apply when the server type is 0, and the local
     * test types when it is 1.
     */
    static final int TEST_MODE_REMOTE_SERVER = 0;
    static final int TEST_MODE_LOCAL_SERVER = 1;
    static final int TEST_MODE_REMOTE_PROD_SERVER = 0;
    static final int TEST_MODE_REMOTE_QA_SERVER = 1;
    static final int TEST_MODE_REMOTE_PROD_SERVER_WITH_TEST_DEVICE = 2;
    static final int TEST_MODE_LOCAL_200_OK_SERVER = 0;
    static final int TEST_MODE_LOCAL_400_ERROR_SERVER = 1;
    static final int TEST_MODE_LOCAL_404_ERROR_SERVER = 2;
    static final int TEST_MODE_LOCAL_500_ERROR_SERVER = 3;

    private DebugTestModeInjector mTestModeInjector;
    private StoreServerService mTestStoreServerService;
    /**
     * Reassigned on every requestService call, so it holds only the service used by the latest
     * request.
     */
    private StoreServerService mStoreServerService;

    /**
     * Example: test type 2 returns the 404 error service, while 4 or -1 reaches the default branch
     * and returns production.
     */
    private StoreServerService getLocalServerService(int storeTestType) {
        LocalStoreServerServiceFactory localServiceFactory = createLocalServerServiceFactory();

        switch (storeTestType) {
            case TEST_MODE_LOCAL_200_OK_SERVER:
                return localServiceFactory.create200OkService();

            case TEST_MODE_LOCAL_400_ERROR_SERVER:
                return localServiceFactory.create400ErrorService();

            case TEST_MODE_LOCAL_404_ERROR_SERVER:
                return localServiceFactory.create404ErrorService();

            case TEST_MODE_LOCAL_500_ERROR_SERVER:
                return localServiceFactory.create500ErrorService();

            default:
                return getDefaultStoreServerService();

        }
    }

    /**
     * Example: test type 2 selects production with a test-device identity; any value outside 0 to
     * 2 falls back to production.
     */
    private StoreServerService getRemoteSeverService(int storeTestType) {
        RemoteStoreServerServiceFactory remoteStoreServerServiceFactory = createRemoteServerServiceFactory();

        switch (storeTestType) {
            case TEST_MODE_REMOTE_PROD_SERVER:
                return remoteStoreServerServiceFactory.createProdServerService();

            case TEST_MODE_REMOTE_QA_SERVER:
                return remoteStoreServerServiceFactory.createQaServerService();

            case TEST_MODE_REMOTE_PROD_SERVER_WITH_TEST_DEVICE:
                return remoteStoreServerServiceFactory.createTestDeviceServerService();

            default:
                return getDefaultStoreServerService();
        }
    }

    @Override
    public LocalStoreServerServiceFactory createLocalServerServiceFactory() {
        // The factory takes whatever injector is set when it is called, so
        // setDebugTestModeInjector must come first for the 200 OK service to receive it.
        return new LocalStoreServerServiceFactoryImpl(mTestModeInjector);
    }

    @Override
    public RemoteStoreServerServiceFactory createRemoteServerServiceFactory() {
        return new RemoteStoreServerServiceFactoryImpl();
    }

    /**
     * Used as the fallback for every unrecognised mode; it builds a new production service on each
     * call.
     */
    public StoreServerService getDefaultStoreServerService() {
        RemoteStoreServerServiceFactory remoteStoreServerServiceFactory = createRemoteServerServiceFactory();
        return remoteStoreServerServiceFactory.createProdServerService();
    }

    /**
     * Trace: server type 1 with test type 3 gives the 500 error service; server type 0 with test
     * type 1 gives QA; server type 5 gives production without reading the test type.
     */
    public StoreServerService getTestModeStoreServerService() {
        if (mTestModeInjector == null) {
            return getDefaultStoreServerService();
        }

        switch (mTestModeInjector.getStoreServerType()) {
            case TEST_MODE_REMOTE_SERVER:
                return getRemoteSeverService(mTestModeInjector.getStoreTestType());

            case TEST_MODE_LOCAL_SERVER:
                return getLocalServerService(mTestModeInjector.getStoreTestType());

            default:
                return getDefaultStoreServerService();
        }
    }

    @Override
    public Observable<StubUpdateCheckInfo> requestService(Map<String, String> header, StubUpdateCheckRelativeUrl relativeUrl) {
        // A debug action mode of 0 means test mode is off
        if (mTestModeInjector != null && mTestModeInjector.getDebugActionMode() != 0) {
            mStoreServerService = getTestModeStoreServerService();
        } else {
            mStoreServerService = getDefaultStoreServerService();
        }

        // This check runs after the mode choice, so an injected service wins even when test mode
        // is on.
        if (mTestStoreServerService != null) {
            mStoreServerService = mTestStoreServerService;
        }

        return mStoreServerService.getUpdateCheckResponseInfo(header, relativeUrl)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void setDebugTestModeInjector(DebugTestModeInjector debugTestModeInjector) {
        // Takes effect on the next requestService call; passing null turns test mode off.
        mTestModeInjector = debugTestModeInjector;
    }

    @SuppressWarnings("unused")
    public void setTestStoreServerService(StoreServerService storeServerService) {
        // Passing null removes the override and restores mode-based selection on the next request.
        mTestStoreServerService = storeServerService;
    }
}
