/*
 * Creates the local store-server services that test mode selects, one for each simulated outcome:
 * a 200 OK service and three error services. Every call returns a new instance. Only the 200 OK
 * service receives the debug test-mode injector, and only when one was supplied.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice;

import com.samsung.android.mdx.appupdate.common.arch.DebugTestModeInjector;
import com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice.LocalStoreServerServiceFactory;
import com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice.StoreServerService;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.local.StoreServerService200OkImpl;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.local.StoreServerService400ErrorImpl;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.local.StoreServerService404ErrorImpl;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.local.StoreServerService500ErrorImpl;

class LocalStoreServerServiceFactoryImpl implements LocalStoreServerServiceFactory {
    /**
     * May be null; StoreServerRequestImpl passes its own injector, which stays null until
     * setDebugTestModeInjector is called.
     */
    private final DebugTestModeInjector mDebugTestModeInjector;

    public LocalStoreServerServiceFactoryImpl(DebugTestModeInjector debugTestModeInjector) {
        mDebugTestModeInjector = debugTestModeInjector;
    }

    @Override
    public StoreServerService create200OkService() {
        // A null injector selects the no-argument constructor rather than passing null through.
        if (mDebugTestModeInjector != null) {
            return new StoreServerService200OkImpl(mDebugTestModeInjector);
        }

        return new StoreServerService200OkImpl();
    }

    @Override
    public StoreServerService create400ErrorService() {
        return new StoreServerService400ErrorImpl();
    }

    @Override
    public StoreServerService create404ErrorService() {
        return new StoreServerService404ErrorImpl();
    }

    @Override
    public StoreServerService create500ErrorService() {
        return new StoreServerService500ErrorImpl();
    }
}
