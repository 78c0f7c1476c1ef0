/*
 * Holds the preview-mode state and decides whether a password may switch it on, backed by the
 * PREVIEW_MODE_SERVICE preferences and a singleton kept in a static field. getPreviewModeValue
 * asks the policy server for its service list. applyPolicyRoot takes a PolicyRootInfo, stores the
 * expiry date and password hash it finds, and posts true to the matching LiveData checker so
 * observers know each value arrived. setPreviewMode hashes the user's password, compares it with
 * the fetched hash, and also requires that today has not passed the expiry date.
 * isPreviewModeEnabled re-checks expiry on every read, so a stored true reports false once the
 * date has passed.
 */
package com.samsung.android.mdx.telvitra.previewmode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.mdx.appupdate.core.model.arch.AppUpdateRemoteDataSource;
import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.PolicyServerRequest;
import com.samsung.android.mdx.appupdate.core.model.impl.AppUpdateRemoteDataSourceImpl;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyServiceInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.ServiceDetailInfo;
import com.samsung.android.mdx.appupdate.debug.viewmodel.ResultDispatchConsumer;

import io.reactivex.disposables.CompositeDisposable;

import logging.Logger2;
import app.diagnostics.AnalyticsLogger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PreviewModeImpl {

    static final String TAG = "PreviewModeImpl";

    static final String PREVIEW_MODE_SERVICE = "PREVIEW_MODE_SERVICE";
    static final String PREVIEW_MODE_STATE = "previewModeState";
    static final String POLICY_SERVER_EXPIRED_DATE = "policyServerExpiredDate";

    static final String SVC_NM_TEST_MODE = "TestMode";
    static final String SVC_NM_TEST_MODE_256 = "TestMode256";
    static final String PLC_NM_EXPIRED_DATE = "ApplicationTestModeExpirationDate";
    static final String PLC_NM_PASSWORD_HASH = "ApplicationTestModeStringHash";
    static final String YYYY_MM_DD = "yyyyMMdd";
    static final String SHA_256 = "SHA-256";

    static final String KEY_PREVIEW_MODE_VALUE = "previewModeValue";
    static final String KEY_POLICY_TEST_SERVER_MODE = "policyTestServerMode";
    static final String KEY_USER_PASSWORD = "userPassword";

    static final String SET_PREVIEW_TRUE = "set_preview_true";
    static final String SET_PREVIEW_FALSE = "set_preview_false";
    static final String SET_PREVIEW_FAIL = "set_preview_fail";

    // Three months in seconds
    static final long MONTH_3 = 7776000L;

    @SuppressLint("StaticFieldLeak")
    private static PreviewModeImpl previewModeImpl;

    private final Context mContext;
    private final SharedPreferences mSharedPreferences;

    /**
     * Stays empty until a policy hash is applied, so no encoded password can match before then.
     */
    private String previewModePassword = "";
    /**
     * -1 means no date has been loaded yet; dates are held as yyyyMMdd integers.
     */
    private int policyExpiredDate = -1;

    /**
     * Each checker is reset to false at the start of every fetch and posted true when its policy
     * value is applied.
     */
    MutableLiveData<Boolean> _policyServerExpiredDateChecker = new MutableLiveData<>();
    LiveData<Boolean> policyServerExpiredDateChecker = _policyServerExpiredDateChecker;
    MutableLiveData<Boolean> _policyServerPasswordChecker = new MutableLiveData<>();
    LiveData<Boolean> policyServerPasswordChecker = _policyServerPasswordChecker;

    public enum Status {
        INIT(0),
        SUCCESS(1),
        ERROR(2);

        private final int mValue;

        Status(int value) {
            this.mValue = value;
        }
    }

    /**
     * applyPolicyRoot sets this to SUCCESS and the fetch's error handler sets it to ERROR; only
     * ERROR blocks setPreviewMode.
     */
    private Status policyServerConnection = Status.INIT;

    CompositeDisposable compositeDisposable;
    AppUpdateRemoteDataSource mRemoteDataSource = new AppUpdateRemoteDataSourceImpl();

    /**
     * Creates the instance on the first call and keeps that first context for as long as the
     * static field holds it.
     */
    public static PreviewModeImpl getInstance(Context context) {
        if (previewModeImpl == null) {
            previewModeImpl = new PreviewModeImpl(context);
        }
        return previewModeImpl;
    }

    private boolean mPreviewMode = false;

    public PreviewModeImpl(Context context) {
        mContext = context;
        mSharedPreferences = mContext.getSharedPreferences(PREVIEW_MODE_SERVICE, Context.MODE_PRIVATE);
        compositeDisposable = new CompositeDisposable();

    }

    public boolean isPreviewModeEnabled() {
        if (mSharedPreferences != null) {
            mPreviewMode = mSharedPreferences.getBoolean(PREVIEW_MODE_STATE, false);
            // A missing date reads as 0, which any current yyyyMMdd value exceeds, so preview mode
            // reports disabled.
            policyExpiredDate = mSharedPreferences.getInt(POLICY_SERVER_EXPIRED_DATE, 0);
            mPreviewMode = mPreviewMode && isPolicyNotExpired();
        }
        return mPreviewMode;
    }

    public String setPreviewMode(Bundle bundle) {
        // A missing flag reads as false, so an empty bundle disables preview mode.
        if (!bundle.getBoolean(KEY_PREVIEW_MODE_VALUE)) {
            mPreviewMode = false;
            if (mSharedPreferences != null) {
                mSharedPreferences.edit().putBoolean(PREVIEW_MODE_STATE, false).apply();
            }
            return SET_PREVIEW_FALSE;
        }
        if (policyServerConnection == Status.ERROR) {
            return SET_PREVIEW_FAIL;
        }

        // Before any date is known, or outside policy-test-server mode, the expiry is set 90 days
        // ahead instead of using the server's date.
        if (policyExpiredDate == -1 || !getPolicyTestServer()) {
            // 7,776,000 s times 1000 is 7,776,000,000 ms, which is beyond int range, so the
            // arithmetic is done in long.
            long temp = (System.currentTimeMillis() + MONTH_3 * 1000L);
            // A yyyyMMdd string parses to an int in which a later day is always larger, because
            // the fields run from most to least significant.
            policyExpiredDate = Integer.parseInt(new SimpleDateFormat(YYYY_MM_DD, Locale.getDefault()).format(temp));
            mSharedPreferences.edit().putInt(POLICY_SERVER_EXPIRED_DATE, policyExpiredDate).apply();
        }

        String fixPassword = null;
        try {
            // The stored hash is compared with unpadded, URL-safe Base64 of the lowercase hex
            // SHA-256 digest, so 64 hex characters encode to 86 Base64 characters.
            fixPassword = new String(Base64.encode(
                    sha256Hex(bundle.getString(KEY_USER_PASSWORD)).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE),
                    StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException e) {
            // On this failure fixPassword stays null, and equalsIgnoreCase(null) is false, so the
            // call returns SET_PREVIEW_FALSE.
            e.printStackTrace();
        }

        // The comparison ignores case. A wrong password and a passed expiry date both return
        // SET_PREVIEW_FALSE and leave the stored state untouched.
        if (previewModePassword.equalsIgnoreCase(fixPassword) && isPolicyNotExpired()) {
            mPreviewMode = true;
            if (mSharedPreferences != null) {
                mSharedPreferences.edit().putBoolean(PREVIEW_MODE_STATE, true).apply();
            }
            return SET_PREVIEW_TRUE;
        } else {
            return SET_PREVIEW_FALSE;
        }
    }

    public static void applyExpiredDate(PreviewModeImpl previewModeImpl, ServiceDetailInfo d) {
        // Throws NumberFormatException if the policy value is not a plain integer.
        previewModeImpl.policyExpiredDate = Integer.parseInt(d.getPolicyValue());
        previewModeImpl.mSharedPreferences.edit().putInt(POLICY_SERVER_EXPIRED_DATE, previewModeImpl.policyExpiredDate).apply();
        previewModeImpl._policyServerExpiredDateChecker.postValue(true);
    }

    public static void applyPreviewModePassword(PreviewModeImpl previewModeImpl, ServiceDetailInfo d) {
        previewModeImpl.previewModePassword = d.getPolicyValue();
        previewModeImpl._policyServerPasswordChecker.postValue(true);
    }

    public static void applyPolicyRoot(PreviewModeImpl previewModeImpl, PolicyRootInfo info) {
        // The expiry date comes only from the TestMode service. If several detail entries match,
        // each one overwrites the one before it.
        info.getPolicyServiceInfos().stream()
                .filter((s) -> SVC_NM_TEST_MODE.equals(s.getServiceName()))
                .map(PolicyServiceInfo::getServiceDetailInfos)
                .flatMap(List::stream)
                .filter((d) -> PLC_NM_EXPIRED_DATE.equals(d.getPolicyName()))
                .forEach(ds -> applyExpiredDate(previewModeImpl, ds));

        info.getPolicyServiceInfos().stream()
                .filter((s) -> SVC_NM_TEST_MODE_256.equals(s.getServiceName()))
                .map(PolicyServiceInfo::getServiceDetailInfos)
                .flatMap(List::stream)
                .filter((d) -> PLC_NM_PASSWORD_HASH.equals(d.getPolicyName()))
                .forEach(ds -> applyPreviewModePassword(previewModeImpl, ds));

        // Marked SUCCESS even when neither policy was found, in which case both checkers stay
        // false.
        previewModeImpl.policyServerConnection = Status.SUCCESS;
    }


    @SuppressLint("CheckResult")
    public void getPreviewModeValue() {
        // Resetting both checkers first lets observers tell a fresh result from one left over from
        // an earlier fetch.
        _policyServerPasswordChecker.postValue(false);
        _policyServerExpiredDateChecker.postValue(false);

        PolicyServerRequest policyServerRequest = mRemoteDataSource.getPolicyServerRequest();
        policyServerRequest.setDebugTestModeInjector(mRemoteDataSource.getDebugTestModeInjector(mContext));

        // The subscription is held in compositeDisposable. A success goes to
        // ResultDispatchConsumer with kind 1 and an error goes to the lambda below.
        compositeDisposable.add(
                policyServerRequest.requestService(null, null)
                        .subscribe(
                                new ResultDispatchConsumer(this, 1),
                                (error) -> {
                                    // Once this is set, setPreviewMode refuses to enable until a
                                    // later success sets SUCCESS.
                                    policyServerConnection = Status.ERROR;
                                    Logger2.e(TAG, String.valueOf(error.getMessage()));
                                    AnalyticsLogger.sendBackgroundEventLog("4011", error.getMessage());
                                }
                        )
        );
    }

    public final boolean isPolicyNotExpired() {
        String currentDate = new SimpleDateFormat(YYYY_MM_DD, Locale.getDefault()).format(new Date());
        int currentDateInt = Integer.parseInt(currentDate);
        // Expiry is inclusive: on the expiry date itself the two values are equal, so the policy
        // still counts as valid.
        if (currentDateInt > policyExpiredDate) {
            return false;
        }
        return true;
    }

    public static String sha256Hex(String plainText) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(SHA_256);
        md.reset();
        md.update(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] byteData = md.digest();

        StringBuilder hexString = new StringBuilder();
        for (byte b : byteData) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair. Byte
            // 0x0a becomes "10a" and keeps "0a"; byte -1 gives 0xff + 0x100 = "1ff" and keeps
            // "ff".
            String hex = Integer.toString((b & 0xff) + 0x100, 16).substring(1);
            hexString.append(hex);
        }
        return hexString.toString();
    }

    public boolean getPolicyTestServer() {
        int actionMode = mRemoteDataSource.getDebugTestModeInjector(mContext).getDebugActionMode();
        int policyType = mRemoteDataSource.getDebugTestModeInjector(mContext).getPolicyTestType();
        // True only when both injector values equal 1.
        return (actionMode == 1 && policyType == 1);
    }

    public void setPolicyTestServer(Bundle bundle) {
        // A missing key reads as 0. The same mode is written both as the debug action mode and as
        // the second argument of setPolicyServerTestMode.
        int mode = bundle.getInt(KEY_POLICY_TEST_SERVER_MODE);
        mRemoteDataSource.getDebugTestModeInjector(mContext).setDebugActionMode(mode);
        mRemoteDataSource.getDebugTestModeInjector(mContext).setPolicyServerTestMode(0, mode);
    }
}
