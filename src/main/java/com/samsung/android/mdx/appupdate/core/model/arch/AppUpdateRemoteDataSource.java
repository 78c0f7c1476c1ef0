package com.samsung.android.mdx.appupdate.core.model.arch;

import android.content.Context;

import com.samsung.android.mdx.appupdate.common.arch.DebugTestModeInjector;
import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.PolicyServerRequest;
import com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice.StoreServerRequest;

/**
 * Interface for remote data of AppUpdate library
 */
public interface AppUpdateRemoteDataSource {
    /**
     * Get DebugTestModeInjector.
     * @param context Context.
     * @return DebugTestModeInjector.
     */
    DebugTestModeInjector getDebugTestModeInjector(Context context);

    /**
     * Get PolicyServerRequest.
     * @return PolicyServerRequest object.
     */
    PolicyServerRequest getPolicyServerRequest();

    /**
     * Get StoreServerRequest.
     * @return StoreServerRequest object.
     */
    StoreServerRequest getStoreServerRequest();
}
