package app.tile;

import androidx.lifecycle.Observer;

import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;

import logging.Logger2;
import app.update.AppUpdateInfo;

/**
 * One observer class serves three LiveData sources, and kind picks the cast and the handling: 0
 * takes policy info, 1 takes store info, and any other value takes a library version string. A
 * kind that does not match its source throws ClassCastException.
 */
public final class UpdateInfoObserver implements Observer {
    public final int kind;
    public final AppUpdateViewModelImpl viewModel;

    public UpdateInfoObserver(AppUpdateViewModelImpl appUpdateViewModelImpl, int i) {
        this.kind = i;
        this.viewModel = appUpdateViewModelImpl;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Every branch ends by recomputing the compatibility status from both package infos, so
        // the published status follows whichever input changed last.
        switch (this.kind) {
            case 0:
                AppUpdateViewModelImpl appUpdateViewModelImpl = this.viewModel;
                AppUpdateManager.PolicyInfo policyInfo = (AppUpdateManager.PolicyInfo) obj;
                appUpdateViewModelImpl.getClass();
                Logger2.d("AppUpdateViewModelImpl", "policy info is updated = " + policyInfo.toString());
                AppUpdateInfo appUpdateInfo = appUpdateViewModelImpl.mdxPackageInfo;
                AppUpdateInfo appUpdateInfo2 = appUpdateViewModelImpl.appManagerPackageInfo;
                // Mandatory flags are refreshed before the status is computed, because
                // computeCompatibilityStatus reads them.
                appUpdateViewModelImpl.updateIsMandatoryUpdate2(appUpdateInfo, appUpdateInfo2);
                appUpdateViewModelImpl.appUpdateManager.setCompatibilityStatus(appUpdateViewModelImpl.computeCompatibilityStatus(appUpdateInfo, appUpdateInfo2));
                return;
            case 1:
                AppUpdateViewModelImpl appUpdateViewModelImpl2 = this.viewModel;
                AppUpdateManager.StoreAppInfo storeAppInfo = (AppUpdateManager.StoreAppInfo) obj;
                appUpdateViewModelImpl2.getClass();
                Logger2.d("AppUpdateViewModelImpl", "store info is updated = " + storeAppInfo.toString());
                // Both store LiveData share this observer. Only an exact match on the mdx package
                // name updates mdxPackageInfo, and any other name, null included, updates
                // appManagerPackageInfo.
                if (storeAppInfo.getPackageName() != null && storeAppInfo.getPackageName().equals("com.samsung.android.mdx")) {
                    appUpdateViewModelImpl2.updateHasStoreUpdate(appUpdateViewModelImpl2.mdxPackageInfo, storeAppInfo.getResult(), storeAppInfo.getVersionCode());
                } else {
                    appUpdateViewModelImpl2.updateHasStoreUpdate(appUpdateViewModelImpl2.appManagerPackageInfo, storeAppInfo.getResult(), storeAppInfo.getVersionCode());
                }
                AppUpdateInfo appUpdateInfo3 = appUpdateViewModelImpl2.mdxPackageInfo;
                AppUpdateInfo appUpdateInfo4 = appUpdateViewModelImpl2.appManagerPackageInfo;
                appUpdateViewModelImpl2.appUpdateManager.setCompatibilityStatus(appUpdateViewModelImpl2.computeCompatibilityStatus(appUpdateInfo3, appUpdateInfo4));
                return;
            default:
                AppUpdateViewModelImpl appUpdateViewModelImpl3 = this.viewModel;
                String str = (String) obj;
                appUpdateViewModelImpl3.getClass();
                Logger2.d("AppUpdateViewModelImpl", "Library version is updated = " + str);
                AppUpdateInfo appUpdateInfo5 = appUpdateViewModelImpl3.mdxPackageInfo;
                AppUpdateInfo appUpdateInfo6 = appUpdateViewModelImpl3.appManagerPackageInfo;
                appUpdateViewModelImpl3.updateIsMandatoryUpdate2(appUpdateInfo5, appUpdateInfo6);
                appUpdateViewModelImpl3.appUpdateManager.setCompatibilityStatus(appUpdateViewModelImpl3.computeCompatibilityStatus(appUpdateInfo5, appUpdateInfo6));
                return;
        }
    }
}
