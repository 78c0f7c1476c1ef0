/*
 * Creates the remote store-server services for production, QA and production with a test-device
 * identity, returning a new instance on every call. It holds no state, so StoreServerRequestImpl
 * can create a fresh factory for each request.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice;

import com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice.RemoteStoreServerServiceFactory;
import com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice.StoreServerService;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.remote.PrdStoreServerServiceImpl;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.remote.QaStoreServerServiceImpl;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.remote.TestDeviceStoreServerServiceImpl;

class RemoteStoreServerServiceFactoryImpl implements RemoteStoreServerServiceFactory {

    public RemoteStoreServerServiceFactoryImpl() {
    }

    @Override
    public StoreServerService createProdServerService() {
        return new PrdStoreServerServiceImpl();
    }

    @Override
    public StoreServerService createQaServerService() {
        return new QaStoreServerServiceImpl();
    }

    @Override
    public StoreServerService createTestDeviceServerService() {
        return new TestDeviceStoreServerServiceImpl();
    }
}
