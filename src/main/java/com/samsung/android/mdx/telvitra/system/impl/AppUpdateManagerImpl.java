/*
 * Checks the store for updates to this app and to the YPC package, fetches a policy from a policy
 * server, and caches each result as Gson JSON in SharedPreferences before publishing it through
 * MutableLiveData. A store check starts with requestStoreVersion, waits for the extuk callback,
 * then may bind the account manager for a country code before it fires both store requests through
 * check. The policy path saves the policy, its enabled target package names and any
 * PreviewFeatures data, then posts the policy. A shared listener reloads the caches whenever the
 * store or policy files change. launchAppUpdateUI turns the latest posted store values into one
 * multi-package deep-link intent.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.diagnostics.AnalyticsLogger;

import com.samsung.android.mdx.appupdate.core.model.arch.AppUpdateRemoteDataSource;
import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.PolicyServerRequest;
import com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice.StoreServerRequest;
import com.samsung.android.mdx.appupdate.core.model.impl.AppUpdateRemoteDataSourceImpl;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyServiceInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.ServiceDetailInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckRelativeUrl;
import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;
import com.samsung.android.mdx.telvitra.system.arch.DeviceInfoManager;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AppUpdateManagerImpl implements AppUpdateManager {
    private static final String TAG = "AppUpdateManagerImpl";

    /**
     * The second app whose store version is checked; its name also forms the path of the
     * multi-package deep link.
     */
    private static final String YPC_PACKAGE_NAME = "com.microsoft.appmanager";
    //SharedPreference
    private static final String PREF_KEY = "PREF";
    /**
     * This value is both the name of the policy cache file and the single key inside it; the
     * listener compares keys against it to choose which cache to reload.
     */
    private static final String PREF_POLICY_UPDATE_KEY = "POLICY_UPDATE_INFO";
    /**
     * Preview-feature data goes to its own file. That file is not registered with
     * mServerInfoListener, so changes to it never trigger a reload.
     */
    public final static String PREF_POLICY_FEATURE_KEY = "POLICY_FEATURE_INFO";
    /**
     * The store cache file holds one JSON entry per package name. Its keys are package names, not
     * this constant.
     */
    private static final String PREF_STORE_KEY = "STORE_INFO";
    private static final String COMPATIBILITY_STATUS = "compatibility_status";
    private static final String POLICY_TARGET_PACKAGES = "policy_target_packages";
    private static final String SERVER_REQUEST_TIMESTAMP = "server_request_timestamp";

    /**
     * Written with postValue, so updates can come from request callbacks on any thread. getValue
     * stays null until the first post.
     */
    MutableLiveData<StoreAppInfo> mYpcStoreInfo = new MutableLiveData<>();
    MutableLiveData<StoreAppInfo> mLwsStoreInfo = new MutableLiveData<>();
    MutableLiveData<PolicyInfo> mPolicyInfo = new MutableLiveData<>();
    private final Context mAppContext;
    private SamsungAccountManager mSamsungAccountManager;
    private final static String STORE_BRIDGE_ACTIVITY_FINISH_ACTION = "com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneStoreBridgeActivity.action";
    private static final String STORE_MULTI_PKG_INSTALL = "samsungapps://MultiProductDetail/";
    private static final String BUNDLE_CONTEXT_INFO = "StoreBridgeContextInfo";
    private static final String STORE_APP_LIST = "appList";

    /**
     * The remote data source is created per instance. It supplies both request objects and the
     * debug injector that isDebugActionMode reads.
     */
    AppUpdateRemoteDataSource mRemoteDataSource = new AppUpdateRemoteDataSourceImpl();
    /**
     * Collects every request subscription so the subscriptions are held in one place.
     */
    CompositeDisposable compositeDisposable;

    SharedPreferences mSharedPreferences;
    /**
     * A null key or any key other than the policy key falls to the store branch, and that branch
     * reloads both store entries. Android holds these listeners weakly, so keeping the instance in
     * a field keeps it registered.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mServerInfoListener = new SharedPreferences.OnSharedPreferenceChangeListener(){
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (PREF_POLICY_UPDATE_KEY.equals(key)) {
                loadPolicyPreferenceInfo();
            } else {
                loadStorePreferenceInfo();
            }
        }
    };

    public AppUpdateManagerImpl(final Context context) {
        // Only the application context is kept, so this object does not hold an Activity alive.
        mAppContext = context.getApplicationContext();
        mSharedPreferences = mAppContext.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        mSamsungAccountManager = new SamsungAccountManager(mAppContext);
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Checks this app's own version. Its package name is passed both as the target and as the
     * caller.
     */
    private void checkLTWVersion(String extuk, String mcc, String mnc, String csc, String FIA, String abiType, String LTWVersion, StoreServerRequest requestsReal) {
        String packageNameLTW = mAppContext.getPackageName();
        StubUpdateCheckRelativeUrl stubUpdateCheckRelativeUrl =
                new StubUpdateCheckRelativeUrl(packageNameLTW, packageNameLTW, LTWVersion, mcc, mnc, csc, FIA, extuk, abiType);

        // The injector is set on the request object that check also hands to checkYPCVersion, and
        // this call runs first in check.
        requestsReal.setDebugTestModeInjector(mRemoteDataSource.getDebugTestModeInjector(mAppContext));
        // The header map passed here is a new, empty map. Success caches the result and posts it
        // to mLwsStoreInfo; failure is logged and reported through handleLtwCheckError.
        Disposable disposable = requestsReal.requestService(new HashMap<String, String>(), stubUpdateCheckRelativeUrl)
                .subscribe(this::storeAndPostAppInfo, AppUpdateManagerImpl::handleLtwCheckError);
        compositeDisposable.add(disposable);
    }

    private void checkYPCVersion( SystemDataSource systemDataSource, String extuk, String mcc, String mnc, String csc, String FIA, String abiType, StoreServerRequest requestsReal) {
        // The installed version of the YPC package, as reported by systemDataSource, goes into the
        // request.
        String ypcVersion = systemDataSource.getAppVersionCode(YPC_PACKAGE_NAME);
        StubUpdateCheckRelativeUrl stubUpdateCheckRelativeUrl =
                new StubUpdateCheckRelativeUrl(YPC_PACKAGE_NAME, mAppContext.getPackageName(), ypcVersion, mcc, mnc, csc, FIA, extuk, abiType);

        Disposable disposable = requestsReal.requestService(new HashMap<String, String>(), stubUpdateCheckRelativeUrl)
                .subscribe(this::handleYpcUpdateInfo, AppUpdateManagerImpl::handleYpcCheckError);
        compositeDisposable.add(disposable);
    }

    static void handleYpcCheckError(Throwable throwable) {
        Logger2.e(TAG, throwable.getMessage());
    }

    @Override
    public void requestStoreVersion(DeviceInfoManager deviceInfoManager, SystemDataSource systemDataSource){
        // getExtuk delivers its value through a callback, so the rest of the request runs inside
        // that callback rather than before this method returns.
        deviceInfoManager.getExtuk(extuk -> continueStoreVersionRequest(deviceInfoManager, systemDataSource, extuk));
    }


    /**
     * A static bridge that takes the instance explicitly and forwards to the private method of the
     * same name.
     */
    static void continueStoreVersionRequest(AppUpdateManagerImpl m, DeviceInfoManager deviceInfoManager, SystemDataSource systemDataSource, String extukOfStore) {
        m.continueStoreVersionRequest(deviceInfoManager, systemDataSource, extukOfStore);
    }

    private void continueStoreVersionRequest(DeviceInfoManager deviceInfoManager, SystemDataSource systemDataSource, String extukOfStore) {
        // The device-id service is released first, because the extuk it supplied has already
        // arrived.
        deviceInfoManager.unbindDeviceIdService();

        String mcc = deviceInfoManager.getMcc();
        String mnc = deviceInfoManager.getMnc();
        String csc = deviceInfoManager.getCsc();
        String abiType = deviceInfoManager.getAbiType();

        String LTWVersion = systemDataSource.getAppVersionCode(mAppContext.getPackageName());
        // getCcCode returns the string "FAIL" when it has no code, and the branch below tests for
        // that value.
        String FIA = mSamsungAccountManager.getCcCode();
        StoreServerRequest requestsReal = mRemoteDataSource.getStoreServerRequest();

        // Without a cached country code, ask the Samsung account service before checking versions
        if (FIA.equals("FAIL")) {
            // Every outcome still runs check: onAccessTokenComplete rereads the code, while
            // onError and onServiceDisconnected pass "FAIL". Each of these three callbacks then
            // unbinds the service.
            mSamsungAccountManager.bindService(new SamsungAccountManager.ServiceConnection() {
                @Override
                public void onAccessTokenComplete() {
                    check(systemDataSource, extukOfStore, mcc, mnc, csc, mSamsungAccountManager.getCcCode(),
                            abiType, LTWVersion, requestsReal);
                    mSamsungAccountManager.unbindService();
                }

                @Override
                public void onError() {
                    check(systemDataSource, extukOfStore, mcc, mnc, csc, "FAIL",
                            abiType, LTWVersion, requestsReal);
                    mSamsungAccountManager.unbindService();
                }

                @Override
                public void onServiceConnected() {
                    // A connection alone gives no code. The token request is what leads to
                    // onAccessTokenComplete or onError.
                    mSamsungAccountManager.requestAccessToken();
                }

                @Override
                public void onServiceDisconnected() {
                    check(systemDataSource, extukOfStore, mcc, mnc, csc, "FAIL",
                            abiType, LTWVersion, requestsReal);
                    mSamsungAccountManager.unbindService();
                }

            });
        } else {
            check(systemDataSource, extukOfStore, mcc, mnc, csc, FIA,
                    abiType, LTWVersion, requestsReal);
        }
    }

    /**
     * Starts both store requests one after the other without waiting for either. Their results
     * arrive independently on their own subscribers.
     */
    private void check(SystemDataSource systemDataSource, String extuk, String mcc, String mnc, String csc, String FIA, String abiType, String LTWVersion, StoreServerRequest requestsReal) {
        checkLTWVersion(extuk, mcc, mnc, csc, FIA, abiType, LTWVersion, requestsReal);
        checkYPCVersion(systemDataSource, extuk, mcc, mnc, csc, FIA, abiType, requestsReal);

    }


    @SuppressLint("CheckResult")
    @Override
    public void requestPolicy(String emm_agent_pkg) {
        Logger2.i(TAG, "requestPolicy() in");

        PolicyServerRequest requestsReal = mRemoteDataSource.getPolicyServerRequest();
        requestsReal.setDebugTestModeInjector(mRemoteDataSource.getDebugTestModeInjector(mAppContext));

        Disposable disposable = requestsReal.requestService(null, null)
                .subscribe(accessInfo -> acceptPolicyResponse(emm_agent_pkg, accessInfo), an -> handlePolicyError(an));
        compositeDisposable.add(disposable);

    }
    public static void acceptPolicyResponse(AppUpdateManagerImpl m, String emm_agent_pkg, PolicyRootInfo policyRootInfo) {
        m.acceptPolicyResponse(emm_agent_pkg, policyRootInfo);
    }

    /**
     * The order matters. savePolicyUpdateInfo writes the cache and the target package list before
     * the value is posted. If the listener is registered and the stored JSON changed, the listener
     * may also reload and post the same policy.
     */
    private void acceptPolicyResponse(String emm_agent_pkg, PolicyRootInfo policyRootInfo) {
        PolicyInfo policyInfo = new PolicyInfo(policyRootInfo, emm_agent_pkg);
        savePolicyUpdateInfo(policyInfo);

        // Preview-feature data is saved only when at least one service is named exactly
        // "PreviewFeatures". Otherwise the earlier feature cache is left as it was.
        boolean hasPreviewFeatures = policyRootInfo.getPolicyServiceInfos().stream().anyMatch(AppUpdateManagerImpl::isPreviewFeaturesPolicy);
        if (hasPreviewFeatures) {
            savePolicyFeatureInfo(new PolicyPreviewFeaturesInfo(policyRootInfo));
        }
        mPolicyInfo.postValue(policyInfo);
    }

    /**
     * Logs the failure and sends background event "4011" with the message. Nothing is posted, so
     * mPolicyInfo keeps its last value.
     */
    static void handlePolicyError(Throwable throwable) {
        Logger2.e(TAG, throwable.getMessage());
        AnalyticsLogger.sendBackgroundEventLog("4011", throwable.getMessage());
    }

    @Override
    public CompatibilityStatus getCompatibilityStatus() {
        Logger2.d(TAG, "getCompatibilityStatus() : in");
        SharedPreferences sharedPreferences = mAppContext.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // When nothing has been stored yet, the default is COMPATIBLE's int, so a fresh
            // install reads COMPATIBLE. valueOf maps the stored int back to the enum.
            CompatibilityStatus compatibilityStatus = CompatibilityStatus.valueOf(
                    sharedPreferences.getInt(COMPATIBILITY_STATUS, CompatibilityStatus.COMPATIBLE.toInt()));
            Logger2.d(TAG, "CompatibilityStatus : " + compatibilityStatus);
            return compatibilityStatus;
        } else {
            Logger2.e(TAG, "getCompatibilityStatus() : SharedPreferences is null.");
        }
        return CompatibilityStatus.COMPATIBLE;
    }

    @Override
    public void setCompatibilityStatus(CompatibilityStatus compatibilityStatus) {
        Logger2.i(TAG, "setCompatibilityStatus() : in");
        SharedPreferences sharedPreferences = mAppContext.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            Logger2.i(TAG, "setCompatibilityStatus() = " + compatibilityStatus.toString());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(COMPATIBILITY_STATUS, compatibilityStatus.toInt());
            // commit writes synchronously and returns whether the write succeeded. A failed write
            // is not logged.
            if (editor.commit()) {
                Logger2.i(TAG, "CompatibilityStatus is committed normally : " + compatibilityStatus.toString());
            }
        }
    }

    /**
     * Stores, as a JSON array string, the names of the target policies whose value is "1". For
     * example, details A="1" and B="0" store ["A"], and an empty collection stores [].
     */
    public void setPolicyPackageList(PolicyServiceInfo policyServiceInfo) {
        Logger2.d(TAG, "setPolicyTargetPackageList() : in");

        if (mSharedPreferences == null) {
            Logger2.e(TAG, "setPolicyPackageList() : mSharedPreferences is null.");
            return;
        }

        Collection<ServiceDetailInfo> targetPackageDetailInfo = policyServiceInfo.getServiceDetailInfos();

        // A null detail collection returns early, which leaves the previously stored list in place
        // instead of clearing it.
        if (targetPackageDetailInfo == null) {
            Logger2.i(TAG, "There is no targetPackageDetailInfo in Policy server");
            return;
        }

        JSONArray policyAddPackages = new JSONArray();
        targetPackageDetailInfo.stream()
                .filter(AppUpdateManagerImpl::isPolicyEnabled)
                .forEach(__ -> addPolicyPackageName(policyAddPackages, __));

        Logger2.d(TAG, "PolicyTargetPackageList = " + policyAddPackages.toString());

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(POLICY_TARGET_PACKAGES, policyAddPackages.toString());
        editor.apply();
    }

    public void savePolicyUpdateInfo(PolicyInfo policyInfo) {
        Logger2.d(TAG, "savePolicyUpdateInfo() in");
        // Writes to the policy cache file, not to mSharedPreferences. The target package list is
        // saved separately in "PREF".
        SharedPreferences.Editor editor = mAppContext.getSharedPreferences(PREF_POLICY_UPDATE_KEY, Context.MODE_PRIVATE).edit();

        Gson gson = new GsonBuilder().create();
        String policyInfoData = gson.toJson(policyInfo, PolicyInfo.class);
        editor.putString(PREF_POLICY_UPDATE_KEY, policyInfoData);
        // setPolicyPackageList applies its own editor before this one is applied. The two files
        // are written independently, not atomically together.
        setPolicyPackageList(policyInfo.getTargetPackages());

        Logger2.d(TAG, "PolicyUpdateInfo is SAVED!!");
        editor.apply();
    }

    public void savePolicyFeatureInfo(PolicyPreviewFeaturesInfo policyFeatureInfo) {
        Logger2.d(TAG, "savePolicyFeatureInfo() in");
        SharedPreferences.Editor editor = mAppContext.getSharedPreferences(PREF_POLICY_FEATURE_KEY, Context.MODE_PRIVATE).edit();

        Gson gson = new GsonBuilder().create();
        // The whole preview-features object is serialized as one JSON string under a key with the
        // same name as its file.
        String policyFeatureInfoData = gson.toJson(policyFeatureInfo, PolicyPreviewFeaturesInfo.class);

        editor.putString(PREF_POLICY_FEATURE_KEY, policyFeatureInfoData);
        Logger2.d(TAG, "PolicyFeatureInfo is SAVED!!");

        editor.apply();
    }

    @Override
    public void setServerRequestTimeStamp(long timeStamp) {
        Logger2.d(TAG, "setServerRequestTimeStamp() : in");

        if (mSharedPreferences != null) {
            Logger2.d(TAG, "setServerRequestTimeStamp() = " + timeStamp);
            final SharedPreferences.Editor editor = mSharedPreferences.edit();
            // In debug action mode the given time is ignored and 0 is stored, which is the same
            // value getServerRequestTimeStamp returns when nothing is stored.
            if (isDebugActionMode()) {
                Logger2.i(TAG, "DebugActionMode : Reset SERVER_REQUEST_TIMESTAMP");
                editor.putLong(SERVER_REQUEST_TIMESTAMP, 0);
            } else {
                editor.putLong(SERVER_REQUEST_TIMESTAMP, timeStamp);
            }

            editor.apply();
        }

    }

    @Override
    public long getServerRequestTimeStamp() {
        Logger2.d(TAG, "getServerRequestTimeStamp() : in");
        long timeStamp = 0;

        if (mSharedPreferences != null) {
            // Returns 0 both when no timestamp was saved and when 0 was saved on purpose.
            timeStamp = mSharedPreferences.getLong(SERVER_REQUEST_TIMESTAMP, 0);
            Logger2.d(TAG, "requestTimeStamp : " + timeStamp);
            return timeStamp;
        } else {
            Logger2.e(TAG, "getServerRequestTimeStamp() : SharedPreferences is null.");
            return 0;
        }

    }


    @Override
    public boolean isDebugActionMode() {
        // Only a value of exactly 1 enables debug action mode; any other value leaves it off.
        return 1 == mRemoteDataSource.getDebugTestModeInjector(mAppContext).getDebugActionMode();
    }

    @Override
    public void loadPreferenceInfo() {
        Logger2.i(TAG, "loadPreferenceInfo() in");
        loadPolicyPreferenceInfo();
        loadStorePreferenceInfo();
    }

    public void loadPolicyPreferenceInfo() {
        Logger2.i(TAG, "loadPolicyPreferenceInfo() in");
        PolicyInfo cachedPolicyInfo = getCachedPolicyInfo();
        if (Objects.nonNull(cachedPolicyInfo)) {
            mPolicyInfo.postValue(cachedPolicyInfo);
        }
    }

    public void loadStorePreferenceInfo() {
        Logger2.i(TAG, "loadStorePreferenceInfo() in");
        StoreAppInfo cachedStoreLwsInfo = getCachedLwStoreInfo();
        if (Objects.nonNull(cachedStoreLwsInfo)) {
            mLwsStoreInfo.postValue(cachedStoreLwsInfo);
        }
        StoreAppInfo cachedStoreYpcInfo = getCachedYpcStoreInfo();
        if (Objects.nonNull(cachedStoreYpcInfo)) {
            mYpcStoreInfo.postValue(cachedStoreYpcInfo);
        }
    }

    @Override
    public void registerServerInfoSharedPreferenceChangeListener() {
        Logger2.d(TAG, "registerServerInfoSharedPreferenceChangeListener() in");
        // The same listener instance is registered on both the store file and the policy file. The
        // unregister method must remove it from the same two files.
        mAppContext.getSharedPreferences(PREF_STORE_KEY, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(mServerInfoListener);
        mAppContext.getSharedPreferences(PREF_POLICY_UPDATE_KEY, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(mServerInfoListener);
    }

    @Override
    public void unregisterServerInfoSharedPreferenceChangeListener() {
        Logger2.d(TAG, " unregisterServerInfoSharedPreferenceChangeListener() in");
        mAppContext.getSharedPreferences(PREF_STORE_KEY, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(mServerInfoListener);
        mAppContext.getSharedPreferences(PREF_POLICY_UPDATE_KEY, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(mServerInfoListener);
    }

    @Override
    public LiveData<StoreAppInfo> getStoreYpcInfo() {
        return mYpcStoreInfo;
    }

    @Override
    public LiveData<StoreAppInfo> getStoreLwsInfo() {
        return mLwsStoreInfo;
    }

    @Override
    public LiveData<PolicyInfo> getPolicyInfo() {
        return mPolicyInfo;
    }

    @Override
    public StoreAppInfo getCachedYpcStoreInfo() {
        Logger2.i(TAG, "getCachedYpcStoreInfo(): in");
        // Store entries are keyed by package name, so this reads the YPC entry.
        return getCachedStoreInfo(YPC_PACKAGE_NAME);
    }

    @Override
    public StoreAppInfo getCachedLwStoreInfo() {
        Logger2.i(TAG, "getCachedLwStoreInfo(): in");
        // This app's own entry, keyed by its current package name.
        return getCachedStoreInfo(mAppContext.getPackageName());
    }

    @Override
    public PolicyInfo getCachedPolicyInfo() {
        Gson gson = new GsonBuilder().create();
        SharedPreferences sharedPreferences = mAppContext.getSharedPreferences(PREF_POLICY_UPDATE_KEY, Context.MODE_PRIVATE);
        // A missing or empty string returns null. Malformed JSON would make Gson throw rather than
        // return null, while the literal JSON null decodes to null and takes the else branch.
        if (sharedPreferences != null && !TextUtils.isEmpty(sharedPreferences.getString(PREF_POLICY_UPDATE_KEY, null))) {
            PolicyInfo cachedInfo =
                    gson.fromJson(sharedPreferences.getString(PREF_POLICY_UPDATE_KEY, null), PolicyInfo.class);
            if (Objects.nonNull(cachedInfo)) {
                Logger2.d(TAG, "[Load cached Policy data]");
                return cachedInfo;
            } else {
                Logger2.d(TAG, "[Loaded policy information is null]");
            }
        } else {
            Logger2.e(TAG, "PREF_POLICY_KEY is null");
        }
        return null;
    }

    private static void addPolicyPackageName(JSONArray policyAddPackages, ServiceDetailInfo policyTarget) {
        policyAddPackages.put(policyTarget.getPolicyName());
    }

    /**
     * Only the exact string "1" counts as enabled; null, "0" or "true" do not.
     */
    public static boolean isPolicyEnabled(ServiceDetailInfo policyTarget) {
        return "1".equals(policyTarget.getPolicyValue());
    }

    static void handleYpcUpdateInfo(AppUpdateManagerImpl m, StubUpdateCheckInfo stubUpdateCheckInfo) {
        m.handleYpcUpdateInfo(stubUpdateCheckInfo);
    }

    static void handleLwsUpdateInfo(AppUpdateManagerImpl m, StubUpdateCheckInfo stubUpdateCheckInfo) {
        m.storeAndPostAppInfo(stubUpdateCheckInfo);
    }

    static void handlePreferenceChanged(AppUpdateManagerImpl m, SharedPreferences sharedPreferences, String key) {
        m.mServerInfoListener.onSharedPreferenceChanged(sharedPreferences, key);
    }

    private void handleYpcUpdateInfo(StubUpdateCheckInfo stubUpdateCheckInfo) {
        StoreAppInfo appInfo = new StoreAppInfo(stubUpdateCheckInfo);
        // Saves before posting, so a reader of the cache already sees the new entry when observers
        // run. The save can also trigger the store listener.
        saveStoreInfo(appInfo);
        mYpcStoreInfo.postValue(appInfo);
        Logger2.i(TAG, stubUpdateCheckInfo.toString());
    }

    /**
     * The LTW/LWS counterpart of handleYpcUpdateInfo. It posts to mLwsStoreInfo instead of
     * mYpcStoreInfo.
     */
    private void storeAndPostAppInfo(StubUpdateCheckInfo stubUpdateCheckInfo) {
        StoreAppInfo appInfo = new StoreAppInfo(stubUpdateCheckInfo);
        saveStoreInfo(appInfo);
        mLwsStoreInfo.postValue(appInfo);
        Logger2.i(TAG, stubUpdateCheckInfo.toString());
    }

    static void handleLtwCheckError(Throwable throwable) {
        Logger2.e(TAG, throwable.getMessage());
        // Unlike the YPC error handler, this one also sends background event "4012".
        AnalyticsLogger.sendBackgroundEventLog("4012" ,throwable.getMessage());
    }

    public void saveStoreInfo(StoreAppInfo storeAppInfo) {
        Logger2.d(TAG, "saveStoreInfo() in");
        SharedPreferences.Editor editor = mAppContext.getSharedPreferences(PREF_STORE_KEY, Context.MODE_PRIVATE).edit();

        Gson gson = new GsonBuilder().create();
        String ypcAppInfoData = gson.toJson(storeAppInfo, StoreAppInfo.class);
        String pkgName = storeAppInfo.getPackageName();
        // Each package gets one entry, and a later save for the same package overwrites the
        // earlier one.
        editor.putString(pkgName, ypcAppInfoData);
        Logger2.d(TAG, "StoreAppInfo is SAVED!!");
        editor.apply();
    }

    private StoreAppInfo getCachedStoreInfo(String pkgName) {
        Logger2.i(TAG, "getCachedStoreInfo() in = " + pkgName);

        Gson gson = new GsonBuilder().create();
        SharedPreferences sharedPreferences = mAppContext.getSharedPreferences(PREF_STORE_KEY, Context.MODE_PRIVATE);
        // Returns null when the entry is missing or empty, or when it decodes to null. Callers
        // such as loadStorePreferenceInfo then skip posting.
        if (sharedPreferences != null && !TextUtils.isEmpty(sharedPreferences.getString(pkgName, null))) {
            StoreAppInfo cachedInfo = gson.fromJson(sharedPreferences.getString(pkgName, null), StoreAppInfo.class);
            if (Objects.nonNull(cachedInfo)) {
                Logger2.d(TAG, "[Load cached Store data of " + pkgName + "]");
                return cachedInfo;
            } else {
                Logger2.d(TAG, "[Loaded store " + pkgName + " information is null]");
            }
        } else {
            Logger2.e(TAG, "PREF_STORE_KEY is null");
        }
        return null;
    }

    @Override
    public void launchAppUpdateUI(Bundle bundle) {
        Logger2.d(TAG, "launchAppUpdateUI() in");

        // These are the last posted values. Either can be null if no store result or cache has
        // been posted yet, and generateMultiDeepLinkExtra then drops it.
        StoreAppInfo ypcStoreInfo = mYpcStoreInfo.getValue();
        StoreAppInfo lwsStoreInfo = mLwsStoreInfo.getValue();

        Intent installIntent = getMultiAppUpdateIntent(ypcStoreInfo, lwsStoreInfo);

        StoreBridgeContextInfo contextInfo = null;
        if (bundle != null) {
            // An optional StoreBridgeContextInfo in the bundle supplies the context to start the
            // store activity from.
            contextInfo = bundle.getParcelable(BUNDLE_CONTEXT_INFO);
        }

        Context mContext = null;
        if (contextInfo != null) {
            mContext = contextInfo.getContext();
        } else {
            mContext = mAppContext;
            // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK. An
            // activity context from the bundle needs no flags.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        try {
            mContext.startActivity(installIntent);
            // The finish broadcast is sent only after startActivity succeeds. An
            // ActivityNotFoundException skips it and is only logged.
            mContext.sendBroadcast(new Intent(STORE_BRIDGE_ACTIVITY_FINISH_ACTION));
        } catch (ActivityNotFoundException ae) {
            Logger2.e(TAG, "launchAppUpdateUI : Activity Not Found.");
        }
    }

    /**
     * The deep link always points at the YPC package path, whichever apps are passed. The list
     * extra holds one entry per app that has a version code, in argument order (YPC first, then
     * LWS from launchAppUpdateUI), and is empty when neither has one.
     */
    private Intent getMultiAppUpdateIntent(StoreAppInfo... targetApps) {
        Intent installIntent = new Intent();

        ArrayList<String> appInfoList = new ArrayList<>();
        installIntent.setData(Uri.parse(STORE_MULTI_PKG_INSTALL+YPC_PACKAGE_NAME));
        for (StoreAppInfo appInfo : targetApps) {
            String appInfoExtra = generateMultiDeepLinkExtra(appInfo);
            if (appInfoExtra != null) {
                appInfoList.add(appInfoExtra);
            }
        }

        installIntent.putStringArrayListExtra(STORE_APP_LIST, appInfoList);
        return installIntent;
    }

    private String generateMultiDeepLinkExtra(StoreAppInfo appInfo) {
        // A null app or an empty version code yields null, and the caller leaves that app out.
        // Otherwise the fields are joined with ";": name A, package p, product 100, version 5,
        // name 1.0 and size 2048 give "A;p;100;5;1.0;2048".
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getVersionCode()))
            return appInfo.getAppName() + ";" + appInfo.getPackageName() + ";" +
                    appInfo.getProductId() + ";" + appInfo.getVersionCode()+";"+ appInfo.getVersionName() + ";" + appInfo.getContentSize();

        return null;
    }

    public static boolean isPreviewFeaturesPolicy(PolicyServiceInfo policyTarget) {
        // The match is exact and case-sensitive, so "previewfeatures" does not count.
        return "PreviewFeatures".equals(policyTarget.getServiceName());
    }

}
