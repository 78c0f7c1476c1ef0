/*
 * Keeps the debug sign-in state in LiveData, starting from the int stored under
 * "test_mode_type_key". signIn hashes the entered word and encodes the hash. It then walks the
 * policy server response down to the policies named for test mode in the test-mode service, and
 * compares each policy value with the encoded word. A match selects owner or guest mode, stores it
 * and posts it. A request error posts signed-out. signOut resets the stored state and clears
 * pending requests, and onCleared disposes them for good.
 */
package com.samsung.android.mdx.appupdate.debug.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import logging.Logger2;
import com.samsung.android.mdx.appupdate.common.arch.DebugInfoPreferenceManager;
import com.samsung.android.mdx.appupdate.common.impl.DebugInfoPreferenceManagerImpl;
import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.PolicyServerRequest;
import com.samsung.android.mdx.appupdate.core.model.impl.AppUpdateRemoteDataSourceImpl;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyServiceInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.ServiceDetailInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DebugAuthViewModel extends AndroidViewModel {

    private static final String TAG = "DebugAuthViewModel";
    public static final String BUNDLE_KEY_SIGN_TYPE = "signType";


    MutableLiveData<SignType> mSignType;
    /**
     * Holds the in-flight policy requests so signOut can cancel them and onCleared can dispose
     * them.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    DebugInfoPreferenceManager mPreferenceManager;

    private static final String SVC_NM_TEST_MODE = "TestMode256";
    private static final String PLC_NM_HASH = "ApplicationTestModeStringHash";
    private static final String PLC_NM_HASH_GUEST = "ApplicationTestModeGuestStringHash";
    private PolicyServerRequest mPolicyServerRequest;

    public DebugAuthViewModel(@NonNull Application application) {
        super(application);
        loadData();
    }

    public MutableLiveData<SignType> getSignType() {
        return mSignType;
    }

    /**
     * Each byte becomes two lowercase hex digits: (b & 0xff) + 0x100 always has three hex digits,
     * and substring(1) drops the leading 1. For example, 0x0a gives 266, which is "10a", which
     * becomes "0a". A 32-byte digest gives 64 characters.
     */
    public String makeSHA256Hash(String str) throws NoSuchAlgorithmException {
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.reset();
            messageDigest.update(str.getBytes(StandardCharsets.UTF_8));

            byte[] resultBytes = messageDigest.digest();
            StringBuilder strBuf = new StringBuilder();
            for (byte resultByte : resultBytes) {
                strBuf.append(Integer.toString((resultByte & 0xff) + 0x100, 16).substring(1));
            }
            return strBuf.toString();
    }

    /**
     * A null state counts as signed out, so the first sign-in goes ahead.
     */
    @SuppressLint("CheckResult")
    public void signIn(String hashWord) {
        SignType curSignType = mSignType.getValue();

        if (curSignType != null && curSignType != SignType.SIGN_TYPE_SIGN_OUT) {
            Logger2.d(TAG, "signIn already signed in");
            return;
        }

        String encodedPassWord;
        try {
            // The 64-character hex string is encoded as 64 ASCII bytes, which gives 86 Base64
            // characters without padding.
            encodedPassWord = makeBase64UrlSafe(makeSHA256Hash(hashWord));
        } catch (NoSuchAlgorithmException e) {
            // postValue delivers the value on the main thread, so the state can be set from any
            // thread.
            mSignType.postValue(SignType.SIGN_TYPE_SIGN_OUT);
            Logger2.e(TAG, e.getMessage());
            return;
        }

        // Flattens the response root into services, keeps the test-mode service, flattens it into
        // its policies and keeps the two hash policies. Each remaining policy is compared in
        // handlePolicyMatch. If nothing matches, nothing is emitted and the state is left as it
        // was.
        Disposable disposable = mPolicyServerRequest.requestService( null, null)
            .map(policyRootInfo -> policyRootInfo.getPolicyServiceInfos())
            .flatMap(policyServiceInfos -> Observable.fromIterable(policyServiceInfos))
            .filter(policyServiceInfo -> isTestModeService(policyServiceInfo))
            .map(policyServiceInfo -> policyServiceInfo.getServiceDetailInfos())
            .flatMap(policyServiceInfos -> Observable.fromIterable(policyServiceInfos))
            .filter(policyServiceInfo -> isTestModePolicy(policyServiceInfo))
            .subscribe((serviceDetailInfo) -> {
                                handlePolicyMatch(encodedPassWord, serviceDetailInfo);
                                },
                (throwable) -> onSignInError(this, throwable)
                    );

        compositeDisposable.add(disposable);
    }

    /**
     * Declares Exception so it can be used directly as an RxJava Predicate body.
     */
    static boolean isTestModeService(@NonNull PolicyServiceInfo info) throws Exception {
        return SVC_NM_TEST_MODE.equals(info.getServiceName());
    }

    /**
     * Accepts both the owner hash policy and the guest hash policy; handlePolicyMatch tells them
     * apart later.
     */
    static boolean isTestModePolicy(@NonNull ServiceDetailInfo info) throws Exception {
        return PLC_NM_HASH.equals(info.getPolicyName()) ||
            PLC_NM_HASH_GUEST.equals(info.getPolicyName());
    }

    /**
     * A static entry that forwards to handlePolicyMatch on the given instance.
     */
    static void onPolicyMatched(DebugAuthViewModel viewModel, String hashedWord, ServiceDetailInfo info) {
        viewModel.handlePolicyMatch(hashedWord, info);
    }

    /**
     * A policy whose value differs is ignored. If several policies match, each one stores and
     * posts, so the last match wins.
     */
    private void handlePolicyMatch(String hashedWord, @NonNull  ServiceDetailInfo info) {
        if (TextUtils.equals(hashedWord, info.getPolicyValue())) {
            SignType signType;
            if (PLC_NM_HASH.equals(info.getPolicyName())) {
                Logger2.d(TAG, "PLC_NM_HASH is matched");
                signType = SignType.SIGN_TYPE_OWNER_MODE;
            } else {
                Logger2.d(TAG, "PLC_NM_HASH_GUEST is matched");
                signType = SignType.SIGN_TYPE_GUEST_MODE;
            }
            mPreferenceManager.putInt("test_mode_type_key", signType.toInt());
            mSignType.postValue(signType);
        }
    }


    static void onSignInError(DebugAuthViewModel viewModel, Throwable throwable) {
        viewModel.handleSignInError(throwable);
    }

    /**
     * Every request error is reduced to signed-out; the throwable is not logged.
     */
    private void handleSignInError(Throwable throwable) {
        mSignType.postValue(SignType.SIGN_TYPE_SIGN_OUT);
    }

    private String makeBase64UrlSafe(String str) {
        Charset utf8Charset = StandardCharsets.UTF_8;
        // Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING => 0xB
        byte[] converted = Base64.encode(str.getBytes(utf8Charset), 11);
        return new String(converted, utf8Charset);
    }

    /**
     * A null state only logs. Otherwise pending requests are cleared even when the state is
     * already signed out.
     */
    public void signOut(){
        SignType curSignType = mSignType.getValue();

        if (curSignType == null) {
            Logger2.d(TAG, "singOut isSinged == null");
        } else {
            if (curSignType.isSignedIn()) {
                mPreferenceManager.putInt("test_mode_type_key", SignType.SIGN_TYPE_SIGN_OUT.toInt());
                // setValue must run on the main thread, unlike the postValue calls in signIn.
                mSignType.setValue(SignType.SIGN_TYPE_SIGN_OUT);
            }
            if (!compositeDisposable.isDisposed()) {
                // clear() cancels the current requests but keeps the container usable for a later
                // signIn, whereas dispose() in onCleared does not.
                compositeDisposable.clear();
            }
        }
    }

    @Override
    protected void onCleared() {
        compositeDisposable.dispose();
        super.onCleared();
    }

    /**
     * The LiveData and the preference manager must exist before the stored int is read. An unknown
     * stored value maps to signed out through SignType.valueOf.
     */
    private void loadData() {
        this.mSignType = new MutableLiveData<>();
        mPreferenceManager = new DebugInfoPreferenceManagerImpl(getApplication());
        mSignType.setValue(SignType.valueOf(mPreferenceManager.getInt("test_mode_type_key",
                SignType.SIGN_TYPE_SIGN_OUT.toInt())));
        mPolicyServerRequest = new AppUpdateRemoteDataSourceImpl().getPolicyServerRequest();
    }

    /**
     * The int values are what gets stored under "test_mode_type_key"; toInt and getValue return
     * the same number.
     */
    public enum SignType {
        SIGN_TYPE_SIGN_OUT(0),
        SIGN_TYPE_OWNER_MODE(1),
        SIGN_TYPE_GUEST_MODE(2);

        private final int mValue;

        SignType(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * An overload of the enum's String valueOf; 0 and any unknown value map to signed out.
         */
        public static SignType valueOf(int value) {
            switch (value) {
                case 1:
                    return SIGN_TYPE_OWNER_MODE;

                case 2:
                    return SIGN_TYPE_GUEST_MODE;

                case 0:
                default:
                    return SIGN_TYPE_SIGN_OUT;
            }
        }

        public boolean isSignedIn() {
            return (this != SIGN_TYPE_SIGN_OUT);
        }

        public int toInt() {
            return mValue;
        }
    }
}
