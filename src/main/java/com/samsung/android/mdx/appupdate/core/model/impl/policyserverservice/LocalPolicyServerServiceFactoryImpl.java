package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice;

import com.samsung.android.mdx.appupdate.common.arch.DebugTestModeInjector;
import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.LocalPolicyServerServiceFactory;
import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.PolicyServerService;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.local.PolicyServerService200OkImpl;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.local.PolicyServerService400ErrorImpl;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.local.PolicyServerService404ErrorImpl;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.local.PolicyServerService500ErrorImpl;

/**
 * Class for factory class of Policy server
 */
class LocalPolicyServerServiceFactoryImpl implements LocalPolicyServerServiceFactory {
    /**
     * May be null, since the constructor does not check it. Only the 200 OK service uses it.
     */
    private final DebugTestModeInjector mDebugTestModeInjector;

    public LocalPolicyServerServiceFactoryImpl(DebugTestModeInjector injector) {
        mDebugTestModeInjector = injector;
    }

    /**
     * Create PolicyServerService for 200 OK local test server.
     *
     * @return PolicyServerService object for 200 OK local test server.
     */
    @Override
    public PolicyServerService create200OkService() {
        // Only the 200 OK service takes the injector. Without one, it is built with its
        // no-argument constructor.
        if (mDebugTestModeInjector != null) {
            return new PolicyServerService200OkImpl(mDebugTestModeInjector);
        } else {
            return new PolicyServerService200OkImpl();
        }
    }

    /**
     * Create PolicyServerService for 400 Error local test server.
     *
     * @return PolicyServerService object for 400 Error local test server.
     */
    @Override
    public PolicyServerService create400ErrorService() {
        // The error services are always built without the injector, whatever it holds. Every call
        // here and below returns a new instance.
        return new PolicyServerService400ErrorImpl();
    }

    /**
     * Create PolicyServerService for 404 Error local test server.
     *
     * @return PolicyServerService object for 404 Error local test server.
     */
    @Override
    public PolicyServerService create404ErrorService() {
        return new PolicyServerService404ErrorImpl();
    }

    /**
     * Create PolicyServerService for 500 Error local test server.
     *
     * @return PolicyServerService object for 500 Error local test server.
     */
    @Override
    public PolicyServerService create500ErrorService() {
        return new PolicyServerService500ErrorImpl();
    }
}
