package com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice;

/**
 * Interface for factory class of Policy server
 */
public interface LocalPolicyServerServiceFactory {
    /**
     * Create PolicyServerService for 200 OK local test server.
     * @return PolicyServerService object for 200 OK local test server.
     */
    PolicyServerService create200OkService();

    /**
     * Create PolicyServerService for 400 Error local test server.
     * @return PolicyServerService object for 400 Error local test server.
     */
    PolicyServerService create400ErrorService();

    /**
     * Create PolicyServerService for 404 Error local test server.
     * @return PolicyServerService object for 404 Error local test server.
     */
    PolicyServerService create404ErrorService();

    /**
     * Create PolicyServerService for 500 Error local test server.
     * @return PolicyServerService object for 500 Error local test server.
     */
    PolicyServerService create500ErrorService();
}
