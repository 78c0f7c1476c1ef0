/*
 * Stateless implementation that hands out new collaborators on every call. It builds a
 * DebugTestModeInjectorImpl from the given Context and returns fresh policy and store request
 * objects, logging entry for the latter two.
 */
package com.samsung.android.mdx.appupdate.core.model.impl;

import android.content.Context;

import logging.Logger2;
import com.samsung.android.mdx.appupdate.common.arch.DebugTestModeInjector;
import com.samsung.android.mdx.appupdate.common.impl.DebugTestModeInjectorImpl;
import com.samsung.android.mdx.appupdate.core.model.arch.AppUpdateRemoteDataSource;
import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.PolicyServerRequest;
import com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice.StoreServerRequest;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.PolicyServerRequestImpl;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.StoreServerRequestImpl;

/**
 * Implementation class for remote data of AppUpdate library
 */
public class AppUpdateRemoteDataSourceImpl implements AppUpdateRemoteDataSource {
    private static final String TAG = "AppUpdateRemoteDataSourceImpl";

    public AppUpdateRemoteDataSourceImpl() {
    }

    @Override
    public DebugTestModeInjector getDebugTestModeInjector(Context context) {
        // A new injector is built on each call, so callers needing one shared injector must keep
        // the returned instance.
        return new DebugTestModeInjectorImpl(context);
    }

    @Override
    public PolicyServerRequest getPolicyServerRequest() {
        Logger2.i(TAG, "getPolicyServerRequest() in");
        // The returned request has no injector set, so its requests go to the real server service
        // until setDebugTestModeInjector is called on it.
        return new PolicyServerRequestImpl();
    }

    @Override
    public StoreServerRequest getStoreServerRequest() {
        Logger2.i(TAG, "getStoreServerRequest() in");
        // A new instance on each call, so nothing set on one returned object carries over to the
        // next.
        return new StoreServerRequestImpl();
    }
}
