/*
 * Decides whether two tracked packages need a normal or a forced update, and publishes the result
 * to the AppUpdateManager as a compatibility status. Collaborators come in through the setters,
 * which must run before registerUpdateInfoListener or updateAppUpdateCache because both
 * dereference them. Once registered, three UpdateInfoObserver instances react to policy, store and
 * library-version LiveData. Store results set each AppUpdateInfo's store-update flag, policy and
 * library changes set its mandatory flag, and every change recomputes the status from both flags.
 * updateAppUpdateCache limits how often the server requests that feed that LiveData are made.
 */
package app.tile;

import android.content.Context;

import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;
import com.samsung.android.mdx.telvitra.system.arch.DeviceInfoManager;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import app.device2.RegionUtils;
import logging.Logger2;
import app.update.AppUpdateInfo;
import app.update.UpdateInfoListener;

public final class AppUpdateViewModelImpl implements UpdateInfoListener {
    public AppUpdateManager appUpdateManager;
    public DeviceInfoManager deviceInfoManager;
    public SystemDataSource systemDataSource;
    public TelviTraDataSource telviTraDataSource;
    /**
     * Per-package flag holders that the observers change and computeCompatibilityStatus reads;
     * they live as long as this object, so a flag set by one event stays until a later event
     * rewrites it.
     */
    public final AppUpdateInfo mdxPackageInfo = new AppUpdateInfo("com.samsung.android.mdx");
    public final AppUpdateInfo appManagerPackageInfo = new AppUpdateInfo("com.microsoft.appmanager");
    /**
     * The second argument selects the handler (0 policy, 1 store, 2 library version);
     * storeInfoObserver is attached to both store LiveData sources.
     */
    public final UpdateInfoObserver policyInfoObserver = new UpdateInfoObserver(this, 0);
    public final UpdateInfoObserver storeInfoObserver = new UpdateInfoObserver(this, 1);
    public final UpdateInfoObserver libraryVersionObserver = new UpdateInfoObserver(this, 2);

    /**
     * Returns true only when forceVersion is numerically higher than installVersion, comparing
     * dot-separated parts left to right and stopping at the first difference; equal versions, or a
     * null or empty value on either side, give false.
     */
    public static boolean isForceUpdateVersion2(String forceVersion, String installVersion) {
        Logger2.d("AppUpdateViewModelImpl", "isForceUpdateVersion() forceVersion : " + forceVersion + " / installVersion : " + installVersion);
        boolean hasForceVersion = true;
        if (forceVersion == null || forceVersion.length() <= 0) {
            hasForceVersion = false;
        }
        if (hasForceVersion && installVersion != null && installVersion.length() > 0) {
            String[] split = forceVersion.split("\\.");
            String[] split2 = installVersion.split("\\.");
            boolean useCommonPrefixCount = false;
            if (split.length != 4) {
                Logger2.e("AppUpdateViewModelImpl", "forceVersion is wrong format: ".concat(forceVersion));
                useCommonPrefixCount = split.length < 4;
            }
            if (split2.length != 4) {
                Logger2.e("AppUpdateViewModelImpl", "installVersion is wrong format: ".concat(installVersion));
                if (split2.length < 4) {
                    useCommonPrefixCount = true;
                }
            }
            int count;
            if (useCommonPrefixCount) {
                count = split.length > split2.length ? split2.length : split.length;
            } else {
                count = 4;
            }
            for (int i = 0; i < count; i++) {
                int parseInt = Integer.parseInt(split[i]);
                int parseInt2 = Integer.parseInt(split2[i]);
                if (parseInt > parseInt2) {
                    Logger2.i("AppUpdateViewModelImpl", "isForceUpdateVersion() [Force update is REQUIRED] = ".concat(installVersion));
                    Logger2.d("AppUpdateViewModelImpl", "forceVersion is higher : " + forceVersion + " > " + installVersion);
                    return true;
                } else if (parseInt < parseInt2) {
                    break;
                }
            }
            Logger2.i("AppUpdateViewModelImpl", "isForceUpdateVersion() [Force update is NOT required] = ".concat(installVersion));
            return false;
        }
        Logger2.i("AppUpdateViewModelImpl", "Version is empty! forceVersion: " + forceVersion + " / installVersion: " + installVersion);
        return false;
    }

    /**
     * Starts from COMPATIBLE. A store update for either package raises it to NORMAL_UPDATE_NEEDED,
     * and it becomes FORCE_UPDATE_REQUIRED only when one package is both mandatory and has a store
     * update. A mandatory flag without a store update changes nothing. The manager's current
     * status is only logged here, not used.
     */
    public final AppUpdateManager.CompatibilityStatus computeCompatibilityStatus(AppUpdateInfo appUpdateInfo, AppUpdateInfo appUpdateInfo2) {
        Logger2.i("AppUpdateViewModelImpl", "Current Compatibility : " + this.appUpdateManager.getCompatibilityStatus());
        AppUpdateManager.CompatibilityStatus compatibilityStatus = AppUpdateManager.CompatibilityStatus.COMPATIBLE;
        Logger2.i("AppUpdateViewModelImpl", "Check NORMAL_UPDATE_NEEDED : LWS : " + appUpdateInfo.hasStoreUpdate() + " / YPC : " + appUpdateInfo2.hasStoreUpdate());
        if (appUpdateInfo.hasStoreUpdate() || appUpdateInfo2.hasStoreUpdate()) {
            AppUpdateManager.CompatibilityStatus compatibilityStatus2 = AppUpdateManager.CompatibilityStatus.NORMAL_UPDATE_NEEDED;
            compatibilityStatus = compatibilityStatus2;
            if (appUpdateInfo.isMandatoryUpdate() && appUpdateInfo.hasStoreUpdate()) {
                Logger2.i("AppUpdateViewModelImpl", "[FORCE_UPDATE_REQUIRED] Link to Windows Service");
                compatibilityStatus = AppUpdateManager.CompatibilityStatus.FORCE_UPDATE_REQUIRED;
            }
            if (appUpdateInfo2.isMandatoryUpdate() && appUpdateInfo2.hasStoreUpdate()) {
                Logger2.i("AppUpdateViewModelImpl", "[FORCE_UPDATE_REQUIRED] Your Phone Companion");
                compatibilityStatus = AppUpdateManager.CompatibilityStatus.FORCE_UPDATE_REQUIRED;
            }
        }
        Logger2.d("AppUpdateViewModelImpl", "Changed Compatibility status : " + compatibilityStatus);
        return compatibilityStatus;
    }

    /**
     * Sets the store-update flag from one store response. A numeric comparison happens only for
     * result "2", a known installed code and a store code that differs from it: installed "100"
     * against store "105" gives true, and installed "110" against "105" gives false. Every other
     * path, including codes that fail to parse, clears the flag.
     */
    public final void updateHasStoreUpdate(AppUpdateInfo appUpdateInfo, String result, String storeVersionCode) {
        String appVersionCode = this.systemDataSource.getAppVersionCode(appUpdateInfo.getPackageName());
        Logger2.i("AppUpdateViewModelImpl", "AppVersionCode : " + appVersionCode + " / StoreVersionCode : " + storeVersionCode);
        if ("2".equals(result) && appVersionCode != null && !appVersionCode.equals(storeVersionCode)) {
            Logger2.i("AppUpdateViewModelImpl", "There is update version in Store " + appUpdateInfo.getPackageName());
            try {
                appUpdateInfo.setHasStoreUpdate(Integer.parseInt(appVersionCode) < Integer.parseInt(storeVersionCode));
                return;
            } catch (NumberFormatException e) {
                Logger2.e("AppUpdateViewModelImpl", e.toString());
                appUpdateInfo.setHasStoreUpdate(false);
                return;
            }
        }
        if ("1".equals(result)) {
            Logger2.i("AppUpdateViewModelImpl", "Install version is latest version: " + appUpdateInfo.getPackageName());
        }
        appUpdateInfo.setHasStoreUpdate(false);
    }

    /**
     * Reads the policy from the manager's LiveData rather than from an argument. When no policy
     * exists yet, it returns without touching either flag, so the earlier values remain. The first
     * info is flagged from the service force version. The second is flagged when either the
     * library version or its own package version is below its force version; the second check is
     * skipped once the first is true.
     */
    public final void updateIsMandatoryUpdate2(AppUpdateInfo appUpdateInfo, AppUpdateInfo appUpdateInfo2) {
        Logger2.d("AppUpdateViewModelImpl", "updateIsMandatoryUpdate() in");
        AppUpdateManager.PolicyInfo policyInfo = (AppUpdateManager.PolicyInfo) this.appUpdateManager.getPolicyInfo().getValue();
        if (policyInfo == null) {
            Logger2.i("AppUpdateViewModelImpl", "policy is null > Do not check Force update");
            return;
        }
        String appVersionName = this.systemDataSource.getAppVersionName("com.samsung.android.mdx");
        String targetLibraryVersion = this.telviTraDataSource.getTargetLibraryVersion();
        String appVersionName2 = this.systemDataSource.getAppVersionName("com.microsoft.appmanager");
        appUpdateInfo.setIsMandatoryUpdate(isForceUpdateVersion2(policyInfo.getForceUpdateServiceVersion(), appVersionName));
        appUpdateInfo2.setIsMandatoryUpdate(isForceUpdateVersion2(policyInfo.getForceUpdateLibraryVersion(), targetLibraryVersion)
                || isForceUpdateVersion2(policyInfo.getForceUpdateYPCVersion(), appVersionName2));
    }

    /**
     * Each observeForever call keeps this object referenced until unregisterUpdateInfoListener
     * removes it, so the two calls must be paired; the store observer is added to two sources, and
     * removal covers both.
     */
    @Override // app.update.UpdateInfoListener
    public void registerUpdateInfoListener() {
        Logger2.d("AppUpdateViewModelImpl", "registerUpdateInfoListener: in");
        this.appUpdateManager.registerServerInfoSharedPreferenceChangeListener();
        this.appUpdateManager.getPolicyInfo().observeForever(this.policyInfoObserver);
        this.appUpdateManager.getStoreLwsInfo().observeForever(this.storeInfoObserver);
        this.appUpdateManager.getStoreYpcInfo().observeForever(this.storeInfoObserver);
        this.telviTraDataSource.registerSharedPreferenceChangeListener();
        this.telviTraDataSource.getLibraryVersionLiveData().observeForever(this.libraryVersionObserver);
    }

    /**
     * Unlike the other setters, this one also calls loadPreferenceInfo on the manager right away,
     * so a null argument fails here.
     */
    public void setAppUpdateManager(AppUpdateManager appUpdateManager) {
        this.appUpdateManager = appUpdateManager;
        appUpdateManager.loadPreferenceInfo();
    }

    public void setDeviceInfoManager(DeviceInfoManager deviceInfoManager) {
        this.deviceInfoManager = deviceInfoManager;
    }

    public void setSystemDataSource(SystemDataSource systemDataSource) {
        this.systemDataSource = systemDataSource;
    }

    public void setTelviTraDataSource(TelviTraDataSource telviTraDataSource) {
        this.telviTraDataSource = telviTraDataSource;
    }

    /**
     * Undoes registration step for step, releasing the references the LiveData sources hold to
     * this object's observers.
     */
    @Override // app.update.UpdateInfoListener
    public void unregisterUpdateInfoListener() {
        Logger2.d("AppUpdateViewModelImpl", "unregisterUpdateInfoListener: in");
        this.appUpdateManager.unregisterServerInfoSharedPreferenceChangeListener();
        this.appUpdateManager.getPolicyInfo().removeObserver(this.policyInfoObserver);
        this.appUpdateManager.getStoreLwsInfo().removeObserver(this.storeInfoObserver);
        this.appUpdateManager.getStoreYpcInfo().removeObserver(this.storeInfoObserver);
        this.telviTraDataSource.unregisterSharedPreferenceChangeListener();
        this.telviTraDataSource.getLibraryVersionLiveData().removeObserver(this.libraryVersionObserver);
    }

    /**
     * Issues policy and store-version requests only when every gate passes. When
     * RegionUtils.isChnModel() is true, the network-access step must be satisfied and the settings
     * switch must not be disabled. The target package must be enabled on any model, and the
     * network must be available. Failing a gate returns without a request.
     */
    @Override // app.update.UpdateInfoListener
    public void updateAppUpdateCache(Context context, boolean force) {
        int periodMillis;
        Logger2.d("AppUpdateViewModelImpl", "updateAppUpdateCache() in - force: " + force);
        ChinaNetworkAccessCheckStep chinaNetworkAccessCheckStep = new ChinaNetworkAccessCheckStep(context);
        if ((!RegionUtils.isChnModel() || chinaNetworkAccessCheckStep.isSatisfied()) && this.systemDataSource.isPackageEnabled(this.telviTraDataSource.getTargetPackageName()) && (!RegionUtils.isChnModel() || !this.telviTraDataSource.isSettingsSwitchDisabled())) {
            if (!this.deviceInfoManager.isNetworkAvailable()) {
                Logger2.i("AppUpdateViewModelImpl", "Network is disabled, Do not request to server");
                return;
            }
            // Debug action mode shows a toast and skips the period check, so in that mode every
            // call that passes the gates reaches the requests.
            if (this.appUpdateManager.isDebugActionMode()) {
                Logger2.i("AppUpdateViewModelImpl", "DebugActionMode[Toast message] Server Request OK");
                this.systemDataSource.showShortToast("Server Request OK");
            } else {
                // Request window: a missing cached policy gives 24 hours, a positive policy period
                // is used as hours, and zero or negative falls back to 12. For example, period 6
                // gives 6 * 3600000 = 21,600,000 ms.
                int periodHours = 12;
                Logger2.d("AppUpdateViewModelImpl", "isServerRequestNeeded() in");
                AppUpdateManager.PolicyInfo cachedPolicyInfo = this.appUpdateManager.getCachedPolicyInfo();
                if (cachedPolicyInfo == null) {
                    Logger2.e("AppUpdateViewModelImpl", "policy is null > set period to 24h");
                    periodMillis = 24 * 3600000;
                } else {
                    if (cachedPolicyInfo.getPeriod() > 0) {
                        periodHours = cachedPolicyInfo.getPeriod();
                    }
                    Logger2.i("AppUpdateViewModelImpl", "server period = " + periodHours);
                    periodMillis = periodHours * 3600000;
                }
                long serverRequestTimeStamp = this.appUpdateManager.getServerRequestTimeStamp();
                // Within the window the call returns unless force is true.
                if (System.currentTimeMillis() - serverRequestTimeStamp < periodMillis && !force) {
                    Logger2.i("AppUpdateViewModelImpl", "ServerRequest is not needed.");
                    return;
                }
            }
            this.appUpdateManager.requestPolicy("1.0");
            this.appUpdateManager.requestStoreVersion(this.deviceInfoManager, this.systemDataSource);
            // The timestamp is written after both requests are issued, and the next window is
            // measured from it.
            this.appUpdateManager.setServerRequestTimeStamp(System.currentTimeMillis());
        }
    }
}
