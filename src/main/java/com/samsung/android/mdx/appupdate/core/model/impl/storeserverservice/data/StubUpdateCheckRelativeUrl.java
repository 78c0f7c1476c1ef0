/*
 * Builds the relative path and query string for the store's stub update-check call. It combines
 * the values given to the constructor with device facts read at call time: the model name, the SDK
 * level and an estimate of boot time. Values are concatenated without URL encoding. A test-device
 * variant sends a fixed device id in place of the model name.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data;

import android.os.Build;
import android.os.SystemClock;

public class StubUpdateCheckRelativeUrl {
    private static final String SAMSUNG_PREFIX = "SAMSUNG-";
    private static final String TEST_ANDROID_DEVICE = "TST-ANDROID";
    public static final int SERVER_TYPE_PRD = 0;
    public static final int SERVER_TYPE_QA = 1;

    private String mApplicationId;
    private String mCallerId;
    private String mVersionCode;
    private String mMcc;
    private String mMnc;
    private String mCsc;
    private String mCcCode;
    private String mExtuk;
    private String mAbiType;

    /**
     * Leaves every field null, and the URL builders then write the text null for each of those
     * query values.
     */
    public StubUpdateCheckRelativeUrl() {
    }

    public StubUpdateCheckRelativeUrl(String applicationId,
                                      String callerId,
                                      String versionCode,
                                      String mcc,
                                      String mnc,
                                      String csc,
                                      String cscCode,
                                      String extuk,
                                      String abiType) {
        mApplicationId = applicationId;
        mCallerId = callerId;
        mVersionCode = versionCode;
        mMcc = mcc;
        mMnc = mnc;
        mCsc = csc;
        mCcCode = cscCode;
        mExtuk = extuk;
        mAbiType = abiType;
    }

    public static int getBuildVersionSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    /**
     * deviceId removes the first occurrence of SAMSUNG- from the model, so SAMSUNG-ABC1 becomes
     * ABC1 and ABC1 stays unchanged. systemId is wall-clock time minus time since boot, which
     * gives the boot moment in epoch milliseconds: 5,000,000 now with 1,200,000 of uptime gives
     * 3,800,000, and the result moves if the wall clock is changed.
     */
    public String getRelativeUrl() {
        return "stub/stubUpdateCheck.as" +
                "?appId=" + mApplicationId +
                "&callerId=" + mCallerId +
                "&versionCode=" + mVersionCode +
                "&deviceId=" + getModelName().replaceFirst(SAMSUNG_PREFIX, "") +
                "&mcc=" + mMcc +
                "&mnc=" + mMnc +
                "&csc=" + mCsc +
                "&cc=" + mCcCode +
                "&sdkVer=" + getBuildVersionSDK() +
                "&systemId=" + (System.currentTimeMillis() - SystemClock.elapsedRealtime()) +
                "&abiType=" + mAbiType +
                "&extuk=" + mExtuk;
    }

    /**
     * Builds the same query in the same order as getRelativeUrl, except that deviceId is the fixed
     * TST-ANDROID value; sdkVer reads Build directly instead of calling getBuildVersionSDK, with
     * the same result.
     */
    public String getTestDeviceRelativeUrl() {
        return "stub/stubUpdateCheck.as" +
                "?appId=" + mApplicationId +
                "&callerId=" + mCallerId +
                "&versionCode=" + mVersionCode +
                "&deviceId=" + TEST_ANDROID_DEVICE +
                "&mcc=" + mMcc +
                "&mnc=" + mMnc +
                "&csc=" + mCsc +
                "&cc=" + mCcCode +
                "&sdkVer=" + Build.VERSION.SDK_INT +
                "&systemId=" + (System.currentTimeMillis() - SystemClock.elapsedRealtime()) +
                "&abiType=" + mAbiType +
                "&extuk=" + mExtuk;
    }
}
