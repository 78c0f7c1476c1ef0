package com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice;

/**
 * Interface for factory class of Store server
 */
public interface RemoteStoreServerServiceFactory {
    /**
     * Create StoreServerService for production server.
     * @return StoreServerService object for production server.
     */
    StoreServerService createProdServerService();

    /**
     * Create StoreServerService for test device server.
     * @return StoreServerService object for test device server.
     */
    StoreServerService createTestDeviceServerService();

    /**
     * Create StoreServerService for QA server.
     * @return StoreServerService object for QA server.
     */
    StoreServerService createQaServerService();
}
