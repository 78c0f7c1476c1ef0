/*
 * Process-wide holder around ScoverManager, reached through getInstance, which stores the latest
 * application context on the shared instance. The manager is created on the first
 * disableCoverManager call with whatever context is stored then, so getInstance must run before
 * it.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import graphics.compat.EnumNames;

import android.content.Context;

import com.samsung.android.mdx.telvitra.system.arch.CoverDataSource;
import com.samsung.android.sdk.cover.ScoverManager;

public class CoverRepository implements CoverDataSource {
    private static final String TAG = "CoverRepository";
    private Context mAppContext;
    private ScoverManager mScoverManager;

    public static CoverRepository getInstance(Context context) {
        // Every call overwrites the context, but an already created ScoverManager keeps the
        // context it was built with.
        LazyHolder.INSTANCE.mAppContext = context.getApplicationContext();
        return LazyHolder.INSTANCE;
    }

    @Override
    public void disableCoverManager(boolean disable) {
        EnumNames.logBoolean("disableCoverManager() : ", TAG, disable);
        if (mScoverManager == null) {
            mScoverManager = new ScoverManager(mAppContext);
        } 
        mScoverManager.disableCoverManager(disable);
    }

    public static class LazyHolder {
        public static final CoverRepository INSTANCE = new CoverRepository();

        private LazyHolder() {}
    }
}
