/*
 * Forwards a string result from DeviceInfoManager to a store-version step, along with the manager,
 * device-info manager and data source captured at construction. Kind 0 passes them to
 * AppUpdateManagerImpl.continueStoreVersionRequest, and any other kind to
 * LocalStoreUpdateManagerImpl.runRequestStoreVersion.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;
import com.samsung.android.mdx.telvitra.system.arch.DeviceInfoManager;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;

public final class DeviceInfoResultListener implements DeviceInfoManager.ExtukListener {
    public final int kind;
    public final AppUpdateManager manager;
    public final DeviceInfoManager deviceInfoManager;
    public final SystemDataSource dataSource;

    public DeviceInfoResultListener(AppUpdateManager manager, DeviceInfoManager deviceInfoManager, SystemDataSource dataSource, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.deviceInfoManager = deviceInfoManager;
        this.dataSource = dataSource;
    }


    @Override
    public final void onResult(String str) {
        switch (kind) {
            case 0:
                // The manager field is cast to match the kind, so kind 0 needs an
                // AppUpdateManagerImpl and other kinds a LocalStoreUpdateManagerImpl, or onResult
                // throws ClassCastException.
                AppUpdateManagerImpl.continueStoreVersionRequest((AppUpdateManagerImpl) manager, deviceInfoManager, dataSource, str);
                break;
            default:
                LocalStoreUpdateManagerImpl.runRequestStoreVersion((LocalStoreUpdateManagerImpl) manager, deviceInfoManager, dataSource, str);
        }
    }
}
