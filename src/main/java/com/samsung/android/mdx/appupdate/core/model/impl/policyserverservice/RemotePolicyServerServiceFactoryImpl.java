package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice;

import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.PolicyServerService;
import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.RemotePolicyServerServiceFactory;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.remote.PrdPolicyServerServiceImpl;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.remote.PrePrdPolicyServerServiceImpl;

/**
 * Class for factory class of Policy server
 */
class RemotePolicyServerServiceFactoryImpl implements RemotePolicyServerServiceFactory {
    /**
     * Class constructor
     */
    public RemotePolicyServerServiceFactoryImpl() {
    }

    /**
     * Create PolicyServerService for real policy server.
     * @return PolicyServerService object for real policy server.
     */
    @Override
    public PolicyServerService createRealServerService() {
        // Builds a new production service on each call. Without test mode, requestService() comes
        // here for every request, and nothing is cached.
        return new PrdPolicyServerServiceImpl();
    }

    /**
     * Create PolicyServerService for test policy server.
     * @return PolicyServerService object for test policy server.
     */
    @Override
    public PolicyServerService createTestServerService() {
        // Chosen only when the injector reports remote server type 0 with test type 1.
        return new PrePrdPolicyServerServiceImpl();
    }
}
