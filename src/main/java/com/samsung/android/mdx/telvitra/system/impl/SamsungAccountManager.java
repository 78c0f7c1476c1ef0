/*
 * Binds to an external account service, registers a callback with it and requests an access token
 * that carries a country code, then caches the outcome in private shared preferences for
 * getCcCode. The caller passes a ServiceConnection to bindService and calls requestAccessToken
 * once onServiceConnected arrives. The callback's answer comes back through onAccessTokenComplete
 * or onError. unbindService unregisters the callback and releases the binding.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.msc.sa.aidl.ISaService;
import com.msc.sa.aidl.SaCallback;
import com.msc.sa.aidl.SaServiceProxy;
import com.msc.sa.aidl.SaServiceStub;
import logging.Logger2;

public class SamsungAccountManager {

    /**
     * Listener held by this class; it hears binding events and the outcome of each token request,
     * either onAccessTokenComplete after the value is stored or onError.
     */
    public interface ServiceConnection {
        void onServiceConnected();

        void onServiceDisconnected();

        void onAccessTokenComplete();

        void onError();
    }

    private static final String TAG = "SamsungAccountManager";

    private static final String SAMSUNG_ACCOUNT_PACKAGE_NAME = "com.osp.app.signin";
    private static final String SAMSUNG_ACCOUNT_CLASS_NAME = "com.msc.sa.service.RequestService";
    private static final String SAMSUNG_ACCOUNT_ACTION = "com.msc.action.samsungaccount.REQUEST_SERVICE";
    private static final String SAMSUNG_ACCOUNT_CLIENT_ID = "YOUR_CLIENT_ID";
    /**
     * The callback stores "NONE" for this error code and "FAIL" for any other failure.
     */
    private static final String SAMSUNG_ACCOUNT_NO_USER_ERROR = "SAC_0102";
    private static final String SAMSUNG_ACCOUNT_ERROR_CODE_KEY = "error_code";
    private static final String SAMSUNG_ACCOUNT_CC_KEY = "cc";
    /**
     * Fixed id sent with every token request; the callback treats a reply with any other id as an
     * error.
     */
    private static final int mRequestID = 100;

    private static final String PREF_SA_KEY = "PREF_SA_KEY";
    private static final String PREF_CC_KEY = "SAMSUNG_ACCOUNT_CC";

    private Context mContext;

    private ISaService mISaService;
    /**
     * mIsServiceConnected follows the platform connection callbacks, while mIsBound records that
     * Context.bindService returned true, which decides whether unbindService releases a binding.
     */
    private boolean mIsServiceConnected = false;
    private boolean mIsBound = false;
    private String mRegisterCode;

    private final SharedPreferences mSharedPreferences;
    private ServiceConnection mConnection;

    public SamsungAccountManager(Context context) {
        mContext = context;
        mSharedPreferences = context.getSharedPreferences(PREF_SA_KEY, Context.MODE_PRIVATE);
    }

    /**
     * When already connected, the new listener is not stored, so results go to the one stored
     * earlier. Otherwise binding completes later, and requestAccessToken only succeeds after
     * onServiceConnected.
     */
    public void bindService(ServiceConnection connection) throws SecurityException {
        if (mIsServiceConnected) {
            requestAccessToken();
            return;
        }

        mConnection = connection;

        Intent intent = new Intent();
        intent.setAction(SAMSUNG_ACCOUNT_ACTION);
        intent.setClassName(SAMSUNG_ACCOUNT_PACKAGE_NAME, SAMSUNG_ACCOUNT_CLASS_NAME);

        boolean result = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        if (result) {
            mIsBound = true;
        }
        Logger2.d(TAG, "bindService : " + result);
    }

    /**
     * Returns the last cached result (a country code, "NONE" or "FAIL"), or "FAIL" when nothing
     * has been stored yet.
     */
    public String getCcCode() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getString(PREF_CC_KEY, "FAIL");
        }

        return "FAIL";
    }

    private final android.content.ServiceConnection mServiceConnection =
                                                    new android.content.ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger2.i(TAG, "Service is connected");
            mISaService = SaServiceStub.asInterface(service);
            mIsServiceConnected = true;
            if (mConnection != null) {
                mConnection.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger2.i(TAG, "Service is disconnected");
            // With the flag cleared, later requestAccessToken calls report onError instead of
            // using the lost binder.
            mIsServiceConnected = false;
            mISaService = null;
            if (mConnection != null) {
                mConnection.onServiceDisconnected();
            }
        }
    };

    private SaCallback mSACallback = new SaCallback() {
        @Override
        public void onReceiveAccessToken(int requestId, boolean isSuccess, Bundle resultData) {
            Logger2.i(TAG, "onReceiveAccessToken : in");
            if (requestId == mRequestID) {
                String cc = "";

                // On success, the country code comes from the result bundle. A failed reply whose
                // error_code equals the no-user code stores "NONE". A failure with no bundle
                // compares an empty string and stores "FAIL".
                if (isSuccess && resultData != null) {
                    cc = resultData.getString(SAMSUNG_ACCOUNT_CC_KEY);
                    Logger2.i(TAG, "onReceiveAccessToken : cc = " + cc);
                } else {
                    String errorCode = "";
                    if (resultData != null) {
                        errorCode = resultData.getString(SAMSUNG_ACCOUNT_ERROR_CODE_KEY, "");
                    }

                    cc = errorCode.equals(SAMSUNG_ACCOUNT_NO_USER_ERROR) ? "NONE" : "FAIL";
                    Logger2.i(TAG, "onReceiveAccessToken : errorCode = " + errorCode);
                }

                // apply writes to disk later, but the in-memory preferences already hold the
                // value, so getCcCode called from onAccessTokenComplete reads it.
                if (mSharedPreferences != null) {
                    SharedPreferences.Editor editor = mSharedPreferences.edit();

                    editor.putString(PREF_CC_KEY, cc);
                    editor.apply();
                }

                mConnection.onAccessTokenComplete();
            } else {
                Logger2.d(TAG, "onReceiveAccessToken : not supported requestId.");
                mConnection.onError();
            }
        }
    };

    /**
     * Registers the callback and requests an access token with the country code.
     */
    public void requestAccessToken() {
        Logger2.i(TAG, "requestAccessToken");
        // Each call registers the callback again and overwrites mRegisterCode, then requests the
        // token with the extra "cc" field; the reply arrives later on mSACallback.
        if (mIsServiceConnected) {
            if (mISaService == null) {
                Logger2.d(TAG, "mISaService is null");
                mConnection.onError();
                return;
            }

            try {
                String pkgName = mContext.getPackageName();
                mRegisterCode = ((SaServiceProxy) mISaService)
                        .registerCallback(SAMSUNG_ACCOUNT_CLIENT_ID, "", pkgName, mSACallback);

                if (AccountManager.get(mContext).getAccountsByType("com.osp.app.signin") != null) {
                    Bundle extra = new Bundle();
                    extra.putStringArray("additional", new String[]{"cc"});

                    ((SaServiceProxy) mISaService).requestAccessToken(mRequestID, mRegisterCode, extra);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                mConnection.onError();
            }
        } else {
            Logger2.d(TAG, "SamsungAccount Service is unbounded");
            mConnection.onError();
        }
    }

    public void unbindService() {
        // The callback is unregistered first, while the service handle is still set, because the
        // next block clears it.
        if (mISaService != null) {
            if (mRegisterCode != null) {
                try {
                    ((SaServiceProxy) mISaService).unregisterCallback(mRegisterCode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        // The state is reset here as well, since the platform does not deliver
        // onServiceDisconnected for a deliberate unbind.
        if (mIsBound) {
            mContext.unbindService(mServiceConnection);
            mIsBound = false;
            mIsServiceConnected = false;
            mISaService = null;
        }

        Logger2.d(TAG, "unbindService");
    }
}
