/*
 * Chooses which PolicyServerService sends a policy POST, and returns its result as an Observable
 * subscribed on the RxJava io scheduler. With no injector, or a debug action mode of 0, the real
 * server service is used. Otherwise the injector's policy server type and test type pick a remote
 * service (real or test) or a local canned one (200, 400, 404, 500), and unknown codes fall back
 * to real. A service set through setTestPolicyServerService overrides both choices, and the
 * injector must be set before requestService for test modes to apply.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice;

import com.samsung.android.mdx.appupdate.common.arch.DebugTestModeInjector;
import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.LocalPolicyServerServiceFactory;
import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.PolicyServerRequest;
import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.PolicyServerService;
import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.RemotePolicyServerServiceFactory;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.RequestBody;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Class for retrofit request of Policy server
 */
public class PolicyServerRequestImpl implements PolicyServerRequest {
    /**
     * Values repeat across groups: server type 0 is remote and 1 is local; remote test type 0 is
     * real and 1 is test; local test types 0 to 3 select 200, 400, 404 and 500. Each value is
     * compared only inside its own switch, so the duplicates never clash.
     */
    static final int TEST_MODE_REMOTE_SERVER = 0;
    static final int TEST_MODE_REMOTE_REAL_SERVER = 0;
    static final int TEST_MODE_REMOTE_TEST_SERVER = 1;
    static final int TEST_MODE_LOCAL_SERVER = 1;
    static final int TEST_MODE_LOCAL_200_OK_SERVER = 0;
    static final int TEST_MODE_LOCAL_400_ERROR_SERVER = 1;
    static final int TEST_MODE_LOCAL_404_ERROR_SERVER = 2;
    static final int TEST_MODE_LOCAL_500_ERROR_SERVER = 3;

    /**
     * When non-null, replaces whatever service requestService would otherwise pick.
     */
    private PolicyServerService mTestPolicyServerService;
    /**
     * Null until setDebugTestModeInjector is called; while null, every request uses the real
     * server service.
     */
    private DebugTestModeInjector mTestModeInjector;

    public PolicyServerRequestImpl() {
    }

    @Override
    public Observable<PolicyRootInfo> requestService(Map<String, String> headerMap, RequestBody policyInfo) {
        PolicyServerService policyServerService = null;

        // Test mode applies only when an injector is set and its debug action mode is non-zero;
        // for example, mode 0 still uses the real service even if a server type is configured.
        if (mTestModeInjector != null && mTestModeInjector.getDebugActionMode() != 0) {
            policyServerService = getTestModePolicyServerService();
        } else {
            policyServerService = getDefaultPolicyServerService();
        }

        // The injected override wins, and the service chosen above is then left unused.
        PolicyServerService service = (mTestPolicyServerService != null) ? mTestPolicyServerService : policyServerService;

        // A null header map falls back to the shared default map and a null body to an empty
        // RequestBody. subscribeOn runs the call on the io scheduler, so results arrive off the
        // calling thread unless the subscriber moves them.
        return service.getResponsePolicyInfo((headerMap != null) ? headerMap : PolicyServerServiceDefaultHeaderMap.getDefaultHeaderMap(),
                (policyInfo != null) ? policyInfo : new RequestBody()).subscribeOn(Schedulers.io());
    }

    /**
     * Get RemotePolicyServerServiceFactory
     * @return RemotePolicyServerServiceFactory
     */
    @Override
    public RemotePolicyServerServiceFactory createRemoteServerServiceFactory() {
        // A fresh factory on each call; it holds no state.
        return new RemotePolicyServerServiceFactoryImpl();
    }

    /**
     * Get LocalPolicyServerServiceFactory
     * @return LocalPolicyServerServiceFactory
     */
    @Override
    public LocalPolicyServerServiceFactory createLocalServerServiceFactory() {
        // The factory captures the injector current at this moment. Only the 200 OK service
        // receives it, and a null injector selects that service's no-argument constructor.
        return new LocalPolicyServerServiceFactoryImpl(mTestModeInjector);
    }

    /**
     * Set DebugTestModeInjector
     *
     * @param injector DebugTestModeInjector.
     */
    @Override
    public void setDebugTestModeInjector(DebugTestModeInjector injector) {
        // Selection happens on each requestService call, so changing or clearing the injector
        // affects only later requests.
        mTestModeInjector = injector;
    }

    /**
     * Get production PolicyServerService
     * @return production PolicyServerService
     */
    public PolicyServerService getDefaultPolicyServerService() {
        // Always the real server service from a fresh remote factory; it is also the fallback for
        // every unknown code below.
        return createRemoteServerServiceFactory().createRealServerService();
    }

    /**
     * Get test PolicyServerService
     * @return test PolicyServerService
     */
    public PolicyServerService getTestModePolicyServerService() {
        PolicyServerService policyServerService = null;

        // Guards direct callers, because requestService reaches this method only with an injector
        // set.
        if (mTestModeInjector == null) {
            policyServerService = getDefaultPolicyServerService();
        } else {
            // For example, server type 1 with test type 2 goes to getLocalServerService and
            // returns the 404 error service, while server type 5 falls to default and returns the
            // real server.
            switch (mTestModeInjector.getPolicyServerType()) {
                case TEST_MODE_REMOTE_SERVER:
                    policyServerService = getRemoteSeverService(mTestModeInjector.getPolicyTestType());
                    break;

                case TEST_MODE_LOCAL_SERVER:
                    policyServerService = getLocalServerService(mTestModeInjector.getPolicyTestType());
                    break;

                default:
                    policyServerService = getDefaultPolicyServerService();
                    break;
            }
        }

        return policyServerService;
    }

    /**
     * Set test PolicyServerService
     */
    public void setTestPolicyServerService(PolicyServerService service) {
        // Passing null removes the override and restores normal selection.
        mTestPolicyServerService = service;
    }

    /**
     * Maps remote test type 0 to the real server and 1 to the test server; any other value falls
     * back to the real server.
     */
    private PolicyServerService getRemoteSeverService(int type) {
        PolicyServerService policyServerService = null;
        RemotePolicyServerServiceFactory factory = createRemoteServerServiceFactory();

        switch (type) {
            case TEST_MODE_REMOTE_REAL_SERVER:
                policyServerService = factory.createRealServerService();
                break;

            case TEST_MODE_REMOTE_TEST_SERVER:
                policyServerService = factory.createTestServerService();
                break;

            default:
                policyServerService = getDefaultPolicyServerService();
                break;
        }

        return policyServerService;
    }

    private PolicyServerService getLocalServerService(int type) {
        PolicyServerService policyServerService = null;
        // Built on each call with the current injector, so the 200 OK service always sees the
        // latest one.
        LocalPolicyServerServiceFactory factory = createLocalServerServiceFactory();

        switch (type) {
            case TEST_MODE_LOCAL_200_OK_SERVER:
                policyServerService = factory.create200OkService();
                break;

            case TEST_MODE_LOCAL_400_ERROR_SERVER:
                policyServerService = factory.create400ErrorService();
                break;

            case TEST_MODE_LOCAL_404_ERROR_SERVER:
                policyServerService = factory.create404ErrorService();
                break;

            case TEST_MODE_LOCAL_500_ERROR_SERVER:
                policyServerService = factory.create500ErrorService();
                break;

            // Test types outside 0 to 3, such as 4, yield the real remote server rather than a
            // local one.
            default:
                policyServerService = getDefaultPolicyServerService();
                break;
        }

        return policyServerService;
    }
}
