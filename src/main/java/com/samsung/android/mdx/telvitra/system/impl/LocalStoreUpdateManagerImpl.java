package com.samsung.android.mdx.telvitra.system.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.diagnostics.AnalyticsLogger;

import com.samsung.android.mdx.appupdate.core.model.arch.AppUpdateRemoteDataSource;
import com.samsung.android.mdx.appupdate.core.model.arch.storeserverservice.StoreServerRequest;
import com.samsung.android.mdx.appupdate.core.model.impl.AppUpdateRemoteDataSourceImpl;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckRelativeUrl;
import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;
import com.samsung.android.mdx.telvitra.system.arch.DeviceInfoManager;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import logging.Logger2;

/**
 * AppUpdateManager that supports only compatibility status, the LWS store version lookup and
 * launching the update UI. Every other member shows an error toast and returns null, 0 or false.
 * Nearly every method toasts through mSystemDataSource, so setSystemDataSource must be called
 * before use.
 */
public class LocalStoreUpdateManagerImpl implements AppUpdateManager {
    private final static String TAG = "LocalStoreUpdateManagerImpl";

    private CompatibilityStatus mStatus = CompatibilityStatus.COMPATIBLE;
    private SystemDataSource mSystemDataSource;
    private final Context mAppContext;
    private SamsungAccountManager mSamsungAccountManager;

    AppUpdateRemoteDataSource mRemoteDataSource = new AppUpdateRemoteDataSourceImpl();
    /**
     * Written with postValue from the request's subscriber, so it may be updated from a background
     * thread.
     */
    MutableLiveData mLwsStoreInfo = new MutableLiveData();

    CompositeDisposable compositeDisposable;

    public LocalStoreUpdateManagerImpl(Context context) {
        mAppContext = context.getApplicationContext();
        mSamsungAccountManager = new SamsungAccountManager(mAppContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public StoreAppInfo getCachedLwStoreInfo() {
        showToast("[AppUpdate] Error. Do NOT support");
        return null;
    }

    @Override
    public PolicyInfo getCachedPolicyInfo() {
        showToast("[AppUpdate] Error. Do NOT support");
        return null;
    }

    @Override
    public StoreAppInfo getCachedYpcStoreInfo() {
        showToast("[AppUpdate] Error. Do NOT support");
        return null;
    }

    @Override
    public CompatibilityStatus getCompatibilityStatus() {
        Logger2.d(TAG, "getCompatibilityStatus() : in");
        showToast("[AppUpdate] GET Compatibility");
        return mStatus;
    }

    @Override
    public LiveData getPolicyInfo() {
        showToast("[AppUpdate] Error. Do NOT support");
        return null;
    }

    @Override
    public long getServerRequestTimeStamp() {
        showToast("[AppUpdate] Error. Do NOT support");
        return 0;
    }

    @Override
    public LiveData getStoreLwsInfo() {
        Logger2.d(TAG, "getStoreLwsInfo() : in");
        return mLwsStoreInfo;
    }

    @Override
    public LiveData getStoreYpcInfo() {
        showToast("[AppUpdate] Error. Do NOT support");
        return null;
    }

    @Override
    public boolean isDebugActionMode() {
        showToast("[AppUpdate] Error. Do NOT support");
        return false;
    }

    @Override
    public void launchAppUpdateUI(Bundle bundle) {
        Logger2.d(TAG, "launchAppUpdateUI() in");

        showToast("[AppUpdate] REQUEST AppUpdate");
        // Reuses the data source's intent and replaces its flags. NEW_TASK is needed to start an
        // activity from the application context, and CLEAR_TASK drops any existing task. The
        // bundle argument is not used.
        Intent intent = mSystemDataSource.getIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClassName("com.samsung.android.mdx.sample",
                "com.samsung.android.mdx.sample.view.InstallerActivity");
        mAppContext.startActivity(intent);
    }

    @Override
    public void loadPreferenceInfo() {
        showToast("[AppUpdate] Error. Do NOT support");
    }

    @Override
    public void registerServerInfoSharedPreferenceChangeListener() {
        showToast("[AppUpdate] Error. Do NOT support");
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestStoreVersion(DeviceInfoManager deviceInfoManager,
                                    SystemDataSource systemDataSource) {
        Logger2.d(TAG, "requestStoreVersion() : in");
        // The lookup runs only after the extuk is delivered to this callback.
        deviceInfoManager.getExtuk(
                extuk -> handleStoreVersionRequest(deviceInfoManager, systemDataSource, extuk));
    }

    @Override
    public void requestPolicy(String checkTypeForTest) {
        showToast("[AppUpdate] Error. Do NOT support");
    }

    @Override
    public void setCompatibilityStatus(CompatibilityStatus reportType) {
        Logger2.d(TAG, "setCompatibilityStatus() : in");

        showToast("[AppUpdate] SET Compatibility");
        mStatus = reportType;
    }

    @Override
    public void setServerRequestTimeStamp(long timeStamp) {
        showToast("[AppUpdate] Error. Do NOT support");
    }

    public void setSystemDataSource(SystemDataSource systemDataSource) {
        Logger2.d(TAG, "setSystemDataSource: in");
        mSystemDataSource = systemDataSource;

        showToast("[AppUpdate] ENABLE Test mode");
    }

    @Override
    public void unregisterServerInfoSharedPreferenceChangeListener() {
        showToast("[AppUpdate] Error. Do NOT support");
    }

    /**
     * The package name fills both the first and second URL fields. On success the result is posted
     * to mLwsStoreInfo. On failure the error is logged and reported, and the LiveData keeps its
     * previous value. Subscriptions collect in compositeDisposable, which this class never
     * disposes.
     */
    private void checkLTWVersion(String extuk, String mcc, String mnc,
                                 String csc, String ccCode, String abi, String lwsVersionCode) {
        String packageName = mAppContext.getPackageName();

        StubUpdateCheckRelativeUrl storeServerRelativeUrl =
                new StubUpdateCheckRelativeUrl(
                        packageName,
                        packageName,
                        lwsVersionCode,
                        mcc,
                        mnc,
                        csc,
                        ccCode,
                        extuk,
                        abi);
        StoreServerRequest storeServerRequest = mRemoteDataSource.getStoreServerRequest();
        storeServerRequest.setDebugTestModeInjector(mRemoteDataSource.getDebugTestModeInjector(mAppContext));

        Disposable disposable = storeServerRequest.requestService(new HashMap<>(), storeServerRelativeUrl).subscribe(
                (stubUpdateCheckInfo) -> {
                    StoreAppInfo storeLwsInfo = new StoreAppInfo(stubUpdateCheckInfo);

                    mLwsStoreInfo.postValue(storeLwsInfo);

                    showToast("requestService finished");
                    Logger2.d(TAG, stubUpdateCheckInfo.toString());
                },
                (throwable) -> {
                    Logger2.e(TAG, throwable.getMessage());
                    AnalyticsLogger.sendBackgroundEventLog("4012", throwable.getMessage());
                }
        );
        compositeDisposable.add(disposable);
    }

    static void handleLtwCheckError(Throwable throwable) {
        Logger2.e(TAG, throwable.getMessage());
        AnalyticsLogger.sendBackgroundEventLog("4012", throwable.getMessage());
    }

    public static void handleLtwCheckSuccess(LocalStoreUpdateManagerImpl m, StubUpdateCheckInfo stubUpdateCheckInfo) {
        StoreAppInfo storeLwsInfo = new StoreAppInfo(stubUpdateCheckInfo);
        m.mLwsStoreInfo.postValue(storeLwsInfo);
        m.showToast("requestService finished");
        Logger2.d(TAG, stubUpdateCheckInfo.toString());
    }

    static void runRequestStoreVersion(LocalStoreUpdateManagerImpl m, DeviceInfoManager deviceInfoManager,
                                       SystemDataSource systemDataSource, String extuk) {
        m.handleStoreVersionRequest(deviceInfoManager, systemDataSource, extuk);
    }

    private void handleStoreVersionRequest(DeviceInfoManager deviceInfoManager,
                                           SystemDataSource systemDataSource,
                                           String extuk) {
        // The device-id service is unbound once the extuk has arrived, before the remaining device
        // values are read.
        deviceInfoManager.unbindDeviceIdService();

        String mcc = deviceInfoManager.getMcc();
        String mnc = deviceInfoManager.getMnc();
        String csc = deviceInfoManager.getCsc();
        String abi = deviceInfoManager.getAbiType();
        String lwsVersionCode = systemDataSource.getAppVersionCode(mAppContext.getPackageName());

        String ccCode = mSamsungAccountManager.getCcCode();
        // "FAIL" marks a missing country code. The account service is bound to request a token,
        // and every callback path still runs the version check, passing "FAIL" when no code was
        // obtained. Each path then unbinds the service.
        if (ccCode.equals("FAIL")) {
            SamsungAccountManager.ServiceConnection serviceConnection = new SamsungAccountManager.ServiceConnection() {
                @Override
                public void onServiceConnected() {
                    mSamsungAccountManager.requestAccessToken();
                }

                @Override
                public void onServiceDisconnected() {
                    checkLTWVersion(extuk, mcc, mnc, csc, "FAIL", abi, lwsVersionCode);
                    mSamsungAccountManager.unbindService();
                }

                @Override
                public void onAccessTokenComplete() {
                    checkLTWVersion(extuk, mcc, mnc, csc, mSamsungAccountManager.getCcCode(), abi, lwsVersionCode);
                    mSamsungAccountManager.unbindService();
                }

                @Override
                public void onError() {
                    checkLTWVersion(extuk, mcc, mnc, csc, "FAIL", abi, lwsVersionCode);
                    mSamsungAccountManager.unbindService();
                }
            };
            mSamsungAccountManager.bindService(serviceConnection);
        } else {
            checkLTWVersion(extuk, mcc, mnc, csc, ccCode, abi, lwsVersionCode);
        }
    }

    /**
     * Requires setSystemDataSource to have been called first.
     */
    private void showToast(String text) {
        mSystemDataSource.showShortToast(text);
    }
}
