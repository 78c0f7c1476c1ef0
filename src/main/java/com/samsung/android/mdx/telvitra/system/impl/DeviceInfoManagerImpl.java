/*
 * Collects device facts: ABI class, sales code, MCC and MNC cut from the network operator string,
 * connectivity, and an identifier called extuk. getExtuk either answers at once with the Android
 * ID or binds the device ID service. In the bound case, the connection callback reads an OAID
 * through setExtuk and answers the listener stored on mConnection. mIsBound and mDeviceIdService
 * are shared by the connection callbacks, bindDeviceIdService and unbindDeviceIdService.
 * mSystemDataSource is assigned only by setSystemDataSource, so that call must come before
 * isDeviceIdSupported or getExtuk.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.oaid.IDeviceIdService;
import app.oaid.DeviceIdProxy;
import app.oaid.DeviceIdStub;
import app.provider.DeviceVersionInfo;
import com.samsung.android.mdx.telvitra.system.arch.DeviceInfoManager;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper;
import logging.Logger2;

import java.util.Optional;

public class DeviceInfoManagerImpl implements DeviceInfoManager {
    private static final String TAG = "DeviceInfoManagerImpl";
    private static final String PACKAGE_NAME_DEVICE_ID_SERVICE = "com.samsung.android.deviceidservice";
    private static final String SERVICE_NAME_DEVICE_ID = "com.samsung.android.deviceidservice.DeviceIdService";
    private static final String CHINA_MCC_FIRST = "460";
    private static final String CHINA_MCC_SECOND = "461";
    private final Context mContext;
    /**
     * On connect, answers whatever listener bindDeviceIdService last stored in mListener. When
     * setDeviceIdService has set mIsTest, the injected service is kept and the binder is not
     * wrapped.
     */
    private final DeviceIdServiceConnection mConnection = new DeviceIdServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger2.i(TAG, "DeviceIdService is connected");
            if (!mIsTest) {
                mDeviceIdService = DeviceIdStub.asInterface(service);
            }
            // The flag is set before answering, so a later bindDeviceIdService answers directly
            // instead of binding again.
            mIsBound = true;
            mConnection.mListener.onResult(setExtuk(mDeviceIdService));
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Logger2.i(TAG, "DeviceIdService is disconnected");
            // Clearing both fields makes the next bindDeviceIdService bind again instead of
            // reusing the old service.
            mDeviceIdService = null;
            mIsBound = false;
        }
    };
    private final TelephonyManager mTelephonyManager;
    private boolean mIsBound = false;
    private boolean mIsTest = false;
    private IDeviceIdService mDeviceIdService;
    private SystemPropertyWrapper mSystemPropertyWrapper;
    private SystemDataSource mSystemDataSource;

    public DeviceInfoManagerImpl(Context context) {
        mContext = context.getApplicationContext();
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mSystemPropertyWrapper = new SystemPropertyWrapperImpl(mContext, new SystemRepository(context));
    }

    /**
     * Needs more than three characters so that something follows the three-character MCC. For
     * example, "45000" passes and "450" does not.
     */
    private static boolean mncLengthCheck(String mnc) {
        return mnc.length() > 3;
    }

    /**
     * Returns everything after the first three characters, e.g. "45000" gives "00". Java's
     * substring throws for strings shorter than three.
     */
    private static String mncSuffix(String s) {
        return s.substring(3);
    }

    /**
     * Does no length check itself, so callers test isMncComplete first.
     */
    public static String extractMnc(String networkOperator) {
        return mncSuffix(networkOperator);
    }

    public static boolean isMncComplete(String networkOperator) {
        return mncLengthCheck(networkOperator);
    }

    /**
     * Applies the same more-than-three test as mncLengthCheck, so a three-character operator
     * string yields no MCC either.
     */
    private static boolean mccLengthCheck(String mnc) {
        return mnc.length() > 3;
    }

    /**
     * Returns the first three characters, e.g. "46001" gives "460", which isChina accepts.
     */
    private static String mccPrefix(String s) {
        return s.substring(0, 3);
    }

    public static String extractMcc(String networkOperator) {
        return mccPrefix(networkOperator);
    }

    public static boolean isMccComplete(String networkOperator) {
        return mccLengthCheck(networkOperator);
    }

    /**
     * A null argument throws, since length is called on it directly.
     */
    public static boolean isNotEmpty(String s) {
        return cscNotEmpty(s);
    }

    private static boolean cscNotEmpty(String s) {
        return s.length() > 0;
    }

    /**
     * Prefers the OAID read from the given service. It falls back to the Android ID when the
     * service is null, the remote call fails, or the result is null or not exactly 64 characters,
     * so a 32-character OAID is replaced. The parameter shadows the field, so the caller chooses
     * which service is read.
     */
    private String setExtuk(IDeviceIdService mDeviceIdService) {
        String extuk = "";

        // Get aoid from DeviceIdService if supported
        if (mDeviceIdService != null) {
            try {
                extuk = ((DeviceIdProxy) mDeviceIdService).getOAID();
            } catch (RemoteException e) {
                Logger2.e(TAG, "setExtuk: Failed to get OAID. RemoteException: " + e.getMessage());
            }
        }

        // Get android id if aoid is empty or does not have proper length
        if (mContext != null && (extuk == null || extuk.length() != 64)) {
            Logger2.i(TAG, "setExtuk: empty - use android id");
            extuk = getAndroidId();
        }

        return extuk;
    }

    /**
     * Answers through the listener, synchronously when already bound and otherwise later from
     * onServiceConnected. A second call before the connection arrives replaces the stored
     * listener, so only the last one is answered.
     */
    public void bindDeviceIdService(DeviceInfoManager.ExtukListener listener) throws NullPointerException, SecurityException {
        Logger2.i(TAG, "bindDeviceIdService");
        // While bound, the new listener is answered at once from the bound service.
        if (mIsBound) {
            listener.onResult(setExtuk(mDeviceIdService));
            return;
        }
        // Stored before bindService because the connection callback reads it.
        mConnection.mListener = listener;
        Intent deviceIdService = new Intent();
        deviceIdService.setClassName(PACKAGE_NAME_DEVICE_ID_SERVICE, SERVICE_NAME_DEVICE_ID);
        mContext.bindService(deviceIdService, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public String getAbiType() {
        // Checked in order: below Lollipop gives "no", and any 64-bit ABI gives "64" even when
        // 32-bit ones are also listed. Otherwise the result is "32", or "ex" when neither list has
        // entries.
        if (DeviceVersionInfo.getSDKVersion() < Build.VERSION_CODES.LOLLIPOP) {
            return "no";
        }
        if (DeviceVersionInfo.getSupported64BitABI().length > 0) {
            return "64";
        }
        if (DeviceVersionInfo.getSupported32BitABI().length > 0) {
            return "32";
        }
        return "ex";
    }

    public String getAndroidId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getCsc() {
        // A null or empty sales code becomes "NONE". Optional drops null before cscNotEmpty runs,
        // so that check never sees null.
        return Optional.ofNullable(mSystemPropertyWrapper.getSalesCode())
                .filter(DeviceInfoManagerImpl::cscNotEmpty)
                .orElse("NONE");
    }

    @Override
    public void getExtuk(DeviceInfoManager.ExtukListener listener) {
        // Only devices passing all three checks in isDeviceIdSupported take the service path; the
        // rest get the Android ID at once.
        if (isDeviceIdSupported()) {
            bindDeviceIdService(listener);
        } else {
            listener.onResult(getAndroidId());
        }
    }

    @Override
    public String getMcc() {
        // A null telephony manager, a null operator or one of three characters or fewer gives "".
        // For example, "46011" gives "460".
        return Optional.ofNullable(mTelephonyManager)
                .map(TelephonyManager::getNetworkOperator)
                .filter(DeviceInfoManagerImpl::mccLengthCheck)
                .map(DeviceInfoManagerImpl::mccPrefix)
                .orElse("");
    }

    @Override
    public String getMnc() {
        // Uses the same guard as getMcc and returns the remainder, e.g. "46011" gives "11".
        return Optional.ofNullable(mTelephonyManager)
                .map(TelephonyManager::getNetworkOperator)
                .filter(DeviceInfoManagerImpl::mncLengthCheck)
                .map(DeviceInfoManagerImpl::mncSuffix)
                .orElse("");
    }

    public boolean isChina(String mcc) {
        // Compares whole strings, so the empty MCC that getMcc returns without an operator never
        // matches.
        return CHINA_MCC_FIRST.equals(mcc) || CHINA_MCC_SECOND.equals(mcc);
    }

    /**
     * True only when the semantic int value is at least 2901, the MCC is one of the two listed
     * codes, and the device ID service package is installed. When getMcc returns "", the result is
     * false.
     */
    public boolean isDeviceIdSupported() {
        String mcc = getMcc();
        boolean isChina = isChina(mcc);
        boolean isOverSep11 = DeviceVersionInfo.getSemIntValue() >= 2901;
        boolean isPackageInstalled = mSystemDataSource.isPackageInstalled(PACKAGE_NAME_DEVICE_ID_SERVICE);
        Logger2.i(TAG, "isDeviceIdSupported: over sep 11? " + isOverSep11 + ", isChina: " + isChina + ", isPackageInstalled: " + isPackageInstalled);
        return isOverSep11 && isChina && isPackageInstalled;
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the device counts as offline.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Needs an active network that is both available and connected, so a network that is
        // available but still connecting gives false.
        return (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected());
    }

    /**
     * Sets test mode so that onServiceConnected keeps this service instead of wrapping the real
     * binder.
     */
    public void setDeviceIdService(IDeviceIdService service) {
        mDeviceIdService = service;
        mIsTest = true;
    }

    public void setSystemDataSource(SystemDataSource sds) {
        mSystemDataSource = sds;
    }

    public void setSystemPropertyWrapper(SystemPropertyWrapper wrapper) {
        mSystemPropertyWrapper = wrapper;
    }

    @Override
    public void unbindDeviceIdService() throws NullPointerException {
        // Unbinds only when bound, but always clears the service and the flag so the next bind
        // starts fresh.
        if (mIsBound) {
            Logger2.i(TAG, "unbindDeviceIdService");
            mContext.unbindService(mConnection);
        }
        mDeviceIdService = null;
        mIsBound = false;
        Logger2.i(TAG, "unbindDeviceIdService: released properly");
    }

    public abstract class DeviceIdServiceConnection implements ServiceConnection {
        private DeviceInfoManager.ExtukListener mListener;

        @Override
        public abstract void onServiceConnected(ComponentName className, IBinder service);

        @Override
        public abstract void onServiceDisconnected(ComponentName className);
    }
}
