package com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice;

/**
 * Interface for factory class of Policy server
 */
public interface RemotePolicyServerServiceFactory {
    /**
     * Create PolicyServerService for real policy server.
     * @return PolicyServerService object for real policy server.
     */
    PolicyServerService createRealServerService();

    /**
     * Create PolicyServerService for test policy server.
     * @return PolicyServerService object for test policy server.
     */
    PolicyServerService createTestServerService();
}
