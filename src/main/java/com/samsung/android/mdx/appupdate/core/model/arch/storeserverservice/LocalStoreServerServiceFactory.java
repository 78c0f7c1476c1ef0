package com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice;

/**
 * Interface for factory class of Store server
 */
public interface LocalStoreServerServiceFactory {
    /**
     * Create StoreServerService for 200 OK local test server.
     * @return StoreServerService object for 200 OK local test server.
     */
    StoreServerService create200OkService();

    /**
     * Create StoreServerService for 400 Error local test server.
     * @return StoreServerService object for 400 Error local test server.
     */
    StoreServerService create400ErrorService();

    /**
     * Create StoreServerService for 404 Error local test server.
     * @return StoreServerService object for 404 Error local test server.
     */
    StoreServerService create404ErrorService();

    /**
     * Create StoreServerService for 500 Error local test server.
     * @return StoreServerService object for 500 Error local test server.
     */
    StoreServerService create500ErrorService();
}
