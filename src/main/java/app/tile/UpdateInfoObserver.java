/*
 * Connects AppUpdateViewModelImpl's LiveData sources to its update logic. Each instance handles
 * one kind of change, chosen at construction; after adjusting the affected flags, it recomputes
 * the compatibility status from both package infos and stores it on the manager. The cast applied
 * to the changed value depends on kind, so an instance must observe LiveData of the matching type,
 * or onChanged throws ClassCastException.
 */
package app.tile;

import androidx.lifecycle.Observer;

import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;

import logging.Logger2;
import app.update.AppUpdateInfo;

public final class UpdateInfoObserver implements Observer {
    public final int kind;
    public final AppUpdateViewModelImpl viewModel;

    public UpdateInfoObserver(AppUpdateViewModelImpl viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Kind 0 expects a PolicyInfo and kind 1 a StoreAppInfo; any other value is treated as a
        // String library version.
        switch (this.kind) {
            case 0:
                AppUpdateManager.PolicyInfo policyInfo = (AppUpdateManager.PolicyInfo) obj;
                viewModel.getClass();
                Logger2.d("AppUpdateViewModelImpl", "policy info is updated = " + policyInfo.toString());
                AppUpdateInfo appUpdateInfo = viewModel.mdxPackageInfo;
                AppUpdateInfo appUpdateInfo2 = viewModel.appManagerPackageInfo;
                // The changed policy is only logged here; updateIsMandatoryUpdate2 fetches the
                // policy again from the manager.
                viewModel.updateIsMandatoryUpdate2(appUpdateInfo, appUpdateInfo2);
                viewModel.appUpdateManager.setCompatibilityStatus(viewModel.computeCompatibilityStatus(appUpdateInfo, appUpdateInfo2));
                return;
            case 1:
                AppUpdateManager.StoreAppInfo storeAppInfo = (AppUpdateManager.StoreAppInfo) obj;
                viewModel.getClass();
                Logger2.d("AppUpdateViewModelImpl", "store info is updated = " + storeAppInfo.toString());
                // Store info with a null package name or any other name updates the second
                // package's info.
                if (storeAppInfo.getPackageName() != null && storeAppInfo.getPackageName().equals("com.samsung.android.mdx")) {
                    viewModel.updateHasStoreUpdate(viewModel.mdxPackageInfo, storeAppInfo.getResult(), storeAppInfo.getVersionCode());
                } else {
                    viewModel.updateHasStoreUpdate(viewModel.appManagerPackageInfo, storeAppInfo.getResult(), storeAppInfo.getVersionCode());
                }
                AppUpdateInfo appUpdateInfo3 = viewModel.mdxPackageInfo;
                AppUpdateInfo appUpdateInfo4 = viewModel.appManagerPackageInfo;
                viewModel.appUpdateManager.setCompatibilityStatus(viewModel.computeCompatibilityStatus(appUpdateInfo3, appUpdateInfo4));
                return;
            default:
                String str = (String) obj;
                viewModel.getClass();
                Logger2.d("AppUpdateViewModelImpl", "Library version is updated = " + str);
                AppUpdateInfo appUpdateInfo5 = viewModel.mdxPackageInfo;
                AppUpdateInfo appUpdateInfo6 = viewModel.appManagerPackageInfo;
                viewModel.updateIsMandatoryUpdate2(appUpdateInfo5, appUpdateInfo6);
                viewModel.appUpdateManager.setCompatibilityStatus(viewModel.computeCompatibilityStatus(appUpdateInfo5, appUpdateInfo6));
                return;
        }
    }
}
