/*
 * Wraps device system services behind SystemDataSource: package queries, keyguard, screen, power,
 * settings and fold state. Package and service lookups go through Optional-returning helpers. A
 * missing context or a NameNotFoundException becomes an empty Optional, so callers get null, false
 * or an empty list instead of an exception. Broadcast receivers and a settings ContentObserver
 * forward screen, lock, power-key, shutdown and battery-mode changes to listeners stored in
 * fields. The receivers are fields reused across calls, so each register call is meant to be
 * paired with its unregister call. Lock changes reach listeners only when the freshly computed
 * keyguard state differs from the cached mIsKeyguardLocked.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import app.device2.FoldStateManager;
import app.device2.FoldStateObserver;
import logging.Logger2;
import app.provider.DeviceVersionInfo;
import graphics.compat.EnumNames;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.samsung.android.mdx.semremoteappmodemanagerlib.FrameworkUtils;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public class SystemRepository implements SystemDataSource {
    private static final String TAG = "SystemRepository";

    private final Context mAppContext;
    /**
     * Registered for ACTION_SHUTDOWN by registerDeviceShutdownListener. It reads the listener
     * field when each broadcast is delivered, so once the field is cleared, later broadcasts do
     * nothing.
     */
    BroadcastReceiver mDeviceShutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDeviceShutdownListener != null) {
                mDeviceShutdownListener.onShutdown();
            }
        }
    };
    DeviceShutdownListener mDeviceShutdownListener = null;
    /**
     * Only ACTION_SCREEN_OFF is registered for this receiver, so the callback fires on every
     * screen-off, with no check of what caused it.
     */
    private BroadcastReceiver mPowerKeyStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.d(TAG, "PowerKey State : in = " + intent.getAction());
            if (mDevicePowerKeyStateListener != null) {
                mDevicePowerKeyStateListener.onDevicePowerKeyStateChanged();
            }
        }
    };
    private DevicePowerKeyStateListener mDevicePowerKeyStateListener;
    /**
     * Created lazily under the instance lock in registerScreenStateReceiver and set back to null
     * on unregister; null means no screen receiver is registered.
     */
    BroadcastReceiver mScreenStateReceiver;
    /**
     * Cached screen state, written only by the screen receiver, registerScreenStateReceiver and
     * turnOnScreen; turnOnScreen decides from this value without querying the display.
     */
    boolean mIsScreenOn;
    /**
     * Last lock state reported to listeners. It is seeded in registerDeviceLockStateListener and
     * compared in notifyLockState to suppress repeated notifications of the same state.
     */
    private boolean mIsKeyguardLocked;
    /**
     * Each of the filtered actions only triggers a recomputation through notifyLockState; the
     * action itself is just logged.
     */
    private BroadcastReceiver mLockStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.i(TAG, "mUserPresentReceiver: in = " + intent.getAction());
            notifyLockState();
        }
    };

    private ContentObserver mPowerSaveModeWithLimitedAppsObserver = null;
    /**
     * An installed version code below this value marks the package in YPC_PACKAGE_NAME as a stub
     * in isStubApplication; every other package only needs a code of at least 1.
     */
    private static final long MINIMUM_YPC_APP_VERSION_CODE = 163341;
    private static final long DEFAULT_MINIMUM_APP_VERSION_CODE = 1;
    private static final String YPC_PACKAGE_NAME = "com.microsoft.appmanager";

    /**
     * A HashSet, so registering the same listener twice keeps one entry and that listener is
     * notified once per change.
     */
    private HashSet<DeviceLockStateListener> mDeviceLockStateListeners = new HashSet<>();
    private final FoldStateManager mFoldStateManager;
    private FoldStateObserver mFoldStateChangedListener;

    private LimitedAppsAndHomeScreenListener mLimitedAppsAndHomeScreenListener;
    /**
     * Settings.System key read as an int. A value of 1 means the limited apps and home screen mode
     * is on; any other or missing value means off.
     */
    private static final String SEM_MINIMAL_BATTERY_USE = "minimal_battery_use";

    @Override
    public void checkAndNotifyFoldState() {
        mFoldStateManager.checkAndNotifyFoldState();
    }

    @Override
    public String getAppVersionCode(final String packageName) {
        // Returns the int versionCode field as decimal text, e.g. 163341 becomes "163341". The
        // result is null when there is no package manager or the package is not found.
        return getPackageInfo(packageName)
                .map(readVersionCode())
                .map(String::valueOf)
                .orElse(null);
    }

    @Override
    public String getAppVersionName(String packageName) {
        // Null both when the package is missing and when its versionName field is itself null,
        // because Optional.map turns a null result into empty.
        return getPackageInfo(packageName)
                .map(getVersionName())
                .orElse(null);
    }

    @Override
    public Intent getIntent() {
        return new Intent();
    }

    @Override
    public List<ComponentName> getReceiversForPermission(final String permission) {
        // Scans every installed package. When no package manager is available it returns an empty
        // mutable list, not null.
        return getPackageManager()
                .map(findReceiversForPermission(permission))
                .orElse(new ArrayList<>());
    }

    @Override
    public int getTopFocusedDisplayId() {
        return FrameworkUtils.getTopFocusedDisplayId();
    }

    @Override
    public boolean isDeviceLocked() {
        // Treated as unlocked (false) when the keyguard service is unavailable.
        return getKeyguardManager().map(KeyguardManager::isDeviceLocked).orElse(Boolean.FALSE);
    }

    @Override
    public boolean isEngBinary() {
        // Any build type other than "user", e.g. "userdebug" or "eng", counts as an engineering
        // binary.
        return !"user".equals(Build.TYPE);
    }

    @Override
    public boolean isFoldedOrTableMode() {
        return mFoldStateManager.isFoldedOrTableMode();
    }

    @Override
    public boolean isInstantApp(final String packageName) {
        return getPackageManager()
                .map(pm -> checkInstantApp(pm, packageName))
                .get();
    }

    @Override
    public boolean isKeyguardLocked() {
        KeyguardManager km = (KeyguardManager) mAppContext.getSystemService(Context.KEYGUARD_SERVICE);
        Logger2.i(TAG, "km.semIsKeyguardShowingAndNotOccluded()" +
                km.semIsKeyguardShowingAndNotOccluded());
        Logger2.i(TAG, "km.isDeviceLocked()" + km.isDeviceLocked());
        Logger2.i(TAG, "km.isKeyguardLocked()" + km.isKeyguardLocked());
        // The three checks are ORed. The device counts as locked if the keyguard is showing and
        // not occluded, or the device is locked, or the keyguard is locked.
        return km.semIsKeyguardShowingAndNotOccluded() || km.isDeviceLocked() || km.isKeyguardLocked();
    }

    @Override
    public boolean isLimitedAppsAndHomeScreen() {
        // The default of 0 makes an absent setting read as false.
        boolean limitedAppsAndHomeScreen = Settings.System.getInt(mAppContext.getContentResolver(), SEM_MINIMAL_BATTERY_USE, 0) == 1;
        EnumNames.logBoolean("check isLimitedAppsAndHomeScreen:", TAG, limitedAppsAndHomeScreen);
        return limitedAppsAndHomeScreen;
    }

    @Override
    public boolean isPackageEnabled(final String packageName) {
        // A missing package or an absent package manager yields false; otherwise the package's
        // enabled flag decides.
        if(getApplicationInfo(packageName).isPresent()){
            return getApplicationInfo(packageName).get().enabled;
        }
        return false;
    }

    @Override
    public boolean isPackageInstalled(final String packageName) {
        return getPackageInfo(packageName)
                .isPresent();
    }

    @Override
    public boolean isScreenOn() {
        WindowManager wm = (WindowManager) mAppContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getState() == Display.STATE_ON;
    }

    @Override
    public boolean isStubApplication(final String packageName) {
        // Holds the version code text, not the version name.
        String installedAppVersionName = getAppVersionCode(packageName);
        // A package that cannot be found, or a missing package manager, makes the app count as a
        // stub.
        if (installedAppVersionName == null) {
            Logger2.e(TAG, "isStubApplication: getAppVersionName has an error.  / packageName = "
                    + packageName);
            return true;
        }
        long minimumAppVersionCode = DEFAULT_MINIMUM_APP_VERSION_CODE;

        // Only this package gets the higher threshold. For it, a code of 163340 returns true and
        // 163341 returns false; any other package with a code of 1 or more returns false.
        if (YPC_PACKAGE_NAME.equals(packageName)) {
            minimumAppVersionCode = MINIMUM_YPC_APP_VERSION_CODE;
        }
        long installedAppVersion;
        // A string that does not parse as a long also counts as a stub.
        try {
            installedAppVersion = Long.parseLong(installedAppVersionName);
        } catch (NumberFormatException e) {
            Logger2.e(TAG, "isStubApplication: parse error = "
                    + installedAppVersionName);
            return true;
        }

        Logger2.i(TAG, "isStubApplication: installedAppVersion = " + installedAppVersion);
        Logger2.d(TAG, "isStubApplication: minimumAppVersionCode = " + minimumAppVersionCode);

        if (installedAppVersion < minimumAppVersionCode) {
            Logger2.e(TAG, "isStubApplication: installed version is less than minimum required version! return TRUE. => "
                    + minimumAppVersionCode + "/" + installedAppVersion);
            return true;
        } else {
            Logger2.i(TAG, "isStubApplication: [This app is not Stub app. "
                    + installedAppVersion + "]");
            return false;
        }
    }

    @Override
    public boolean isSurePackageNotInstalled(final String packageName) {
        // Unlike !isPackageInstalled, this returns false when the package manager is unavailable.
        // So true means the lookup actually threw NameNotFoundException.
        return getPackageManager()
                .map(checkPackageNotInstalled(packageName))
                .orElse(Boolean.FALSE);
    }

    @Override
    public PowerManager.WakeLock newWakeLock(final String tag) {
        // Null when the power service is unavailable. The returned lock is not acquired here.
        return getPowerManager()
                .map(pm -> createWakeLock(tag, pm))
                .orElse(null);
    }

    @Override
    public void registerDeviceLockStateListener(DeviceLockStateListener listener) {
        // Seeds the cached lock state before the receiver is registered. The first broadcast is
        // then compared with the current state, so only real changes notify.
        mIsKeyguardLocked = isKeyguardLocked();
        Logger2.i(TAG, "registerDeviceLockStateListener - mIsKeyguardLocked : " + mIsKeyguardLocked);
        IntentFilter filters = new IntentFilter();
        filters.addAction(Intent.ACTION_SCREEN_ON);
        filters.addAction(Intent.ACTION_SCREEN_OFF);
        filters.addAction(Intent.ACTION_USER_PRESENT);
        // Custom keyguard broadcast defined at the bottom of the class, added alongside the
        // platform screen and user-present actions.
        filters.addAction(ACTION_KEYGUARD_STATE_UPDATE);
        // On API 33 and later, this path passes RECEIVER_EXPORTED, so broadcasts sent by other
        // apps, such as the custom keyguard action, are delivered.
        if (DeviceVersionInfo.getSDKVersion() >= 33) {
            mAppContext.registerReceiver(mLockStateChangedReceiver, filters, Context.RECEIVER_EXPORTED);
        } else {
            mAppContext.registerReceiver(mLockStateChangedReceiver, filters);
        }

        // When isBloom is true, fold changes also re-run notifyLockState. The observer is created
        // once and reused, so the unregister call removes the same object.
        if(isBloom()) {
            if(mFoldStateChangedListener == null) {
                mFoldStateChangedListener = folded -> notifyLockState();
            }
            registerFoldStateChangeListener(mFoldStateChangedListener);
        }
        mDeviceLockStateListeners.add(listener);
    }

    @Override
    public void registerDevicePowerKeyStateListener(DevicePowerKeyStateListener listener) {
        IntentFilter filters = new IntentFilter();
        filters.addAction(Intent.ACTION_SCREEN_OFF);
        if (DeviceVersionInfo.getSDKVersion() >= 33) {
            mAppContext.registerReceiver(mPowerKeyStateChangedReceiver, filters, Context.RECEIVER_EXPORTED);
        } else {
            mAppContext.registerReceiver(mPowerKeyStateChangedReceiver, filters);
        }
        // Only one power-key listener is kept; a later registration replaces the earlier one.
        mDevicePowerKeyStateListener = listener;
    }

    @Override
    public void registerDeviceShutdownListener(DeviceShutdownListener listener) {
        // Any failure during registration is logged and swallowed. The listener field is assigned
        // first, so it stays set even if the receiver registration threw.
        try {
            mDeviceShutdownListener = listener;
            IntentFilter filsters = new IntentFilter(Intent.ACTION_SHUTDOWN);
            if (DeviceVersionInfo.getSDKVersion() >= 33) {
                mAppContext.registerReceiver(mDeviceShutdownReceiver, filsters, Context.RECEIVER_EXPORTED);
            } else {
                mAppContext.registerReceiver(mDeviceShutdownReceiver, filsters);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void registerFoldStateChangeListener(final FoldStateObserver foldStateObserver) {
        mFoldStateManager.registerFoldStateChangeListener(foldStateObserver);
    }

    @Override
    public void registerLimitedAppsAndHomeScreenListener(LimitedAppsAndHomeScreenListener listener) {
        mLimitedAppsAndHomeScreenListener = listener;
        // The observer runs on a main-looper handler, so onChanged is delivered on the main
        // thread. The value passed is a freshly read setting, not the selfChange flag.
        mPowerSaveModeWithLimitedAppsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                Logger2.i(TAG, "ContentObserver detected a change in the value of PowerSaveModeWithLimitedApps");
                if (mLimitedAppsAndHomeScreenListener != null) {
                    mLimitedAppsAndHomeScreenListener.onChanged(isLimitedAppsAndHomeScreen());
                }
            }
        };
        ContentResolver resolver = mAppContext.getContentResolver();
        // notifyForDescendants is false, so only this exact settings URI is watched.
        resolver.registerContentObserver(Settings.System.getUriFor(SEM_MINIMAL_BATTERY_USE), false, mPowerSaveModeWithLimitedAppsObserver);
    }

    @Override
    public void registerScreenStateReceiver() {
        // The lock plus the null check make repeated calls register the receiver only once.
        synchronized (this) {
            if (mScreenStateReceiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_USER_PRESENT);

                mScreenStateReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Logger2.d(TAG, "mScreenStateReceiver: in = " + intent.getAction());
                        String action = intent.getAction();
                        if (Intent.ACTION_SCREEN_ON.equals(action)) {
                            // SCREEN_ON re-reads the display state instead of assuming the screen
                            // is on; USER_PRESENT forces the cache to true.
                            mIsScreenOn = isScreenOn();
                        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                            mIsScreenOn = false;
                        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                            mIsScreenOn = true;
                        }
                    }
                };
                if (DeviceVersionInfo.getSDKVersion() >= 33) {
                    mAppContext.registerReceiver(mScreenStateReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    mAppContext.registerReceiver(mScreenStateReceiver, filter);
                }
            }
        }
        // Refreshed on every call, even when the receiver already existed, so the cache starts
        // from the display's current state.
        mIsScreenOn = isScreenOn();
    }

    @Override
    public void showShortToast(final String message) {
        Logger2.d(TAG, "showShortToast: in = " + message);
        // Posted to the main looper so callers on any thread can show the toast.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mAppContext, message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void throwExceptionIfPackageNotInstalled(final String packageName) {
        // Passes when the package is installed or is an instant app. Otherwise it throws
        // IllegalStateException with the package name in the message.
        if (!isPackageInstalled(packageName) && !isInstantApp(packageName)) {
            throw new IllegalStateException(EnumNames.concatTwo(packageName, " is not installed and not an instant app"));
        }
    }

    @Override
    public void turnOnScreen() {
        // No wake-up call is made while the cached flag is true.
        if (mIsScreenOn) {
            Logger2.d(TAG, "turnOnScreen: was on");
        } else {
            PowerManager pm = (PowerManager) mAppContext.getSystemService(Context.POWER_SERVICE);
            // semWakeUp takes the current uptime as the event time. The cache is set to true right
            // away, without waiting for the display to turn on.
            pm.semWakeUp(SystemClock.uptimeMillis(), 0, "turnOnScreen");
            mIsScreenOn = true;
        }
    }

    @Override
    public void unregisterDeviceLockStateListener(DeviceLockStateListener listener) {
        Logger2.i(TAG, "unregisterDeviceLockStateListener");
        mDeviceLockStateListeners.remove(listener);
        // An IllegalArgumentException for a receiver that is not registered is only logged, so
        // repeated calls do not throw.
        try {
            mAppContext.unregisterReceiver(mLockStateChangedReceiver);
        } catch (IllegalArgumentException e) {
            Logger2.d(TAG, e.toString());
        }
        if(isBloom()) {
            unregisterFoldStateChangeListener(mFoldStateChangedListener);
        }
    }

    @Override
    public void unregisterDevicePowerKeyStateListener() {
        mDevicePowerKeyStateListener = null;
        // The listener is cleared first, so a broadcast delivered before unregistration finishes
        // finds null and does nothing.
        mAppContext.unregisterReceiver(mPowerKeyStateChangedReceiver);
    }

    @Override
    public void unregisterDeviceShutdownListener() {
        try {
            mDeviceShutdownListener = null;
            mAppContext.unregisterReceiver(mDeviceShutdownReceiver);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void unregisterFoldStateChangeListener(final FoldStateObserver foldStateObserver) {
        mFoldStateManager.unregisterFoldStateChangeListener(foldStateObserver);
    }

    @Override
    public void unregisterLimitedAppsAndHomeScreenListener() {
        if (mAppContext != null) {
            mAppContext.getContentResolver().unregisterContentObserver(mPowerSaveModeWithLimitedAppsObserver);
        }
    }

    @Override
    public void unregisterScreenStateReceiver() {
        synchronized (this) {
            try {
                // The null check plus the reset make this idempotent and let
                // registerScreenStateReceiver create a new receiver later.
                if (mScreenStateReceiver != null) {
                    mAppContext.unregisterReceiver(mScreenStateReceiver);
                    mScreenStateReceiver = null;
                }
            } catch (IllegalArgumentException e) {
                Logger2.e(TAG,e.toString());
            }
        }
    }

    private boolean isBloom() {
        return mFoldStateManager.isBloom();
    }

    /**
     * Keeps the application context rather than the caller's context, so the repository holds no
     * activity. FoldStateManager shares that same context.
     */
    public SystemRepository(Context context) {
        mAppContext = context.getApplicationContext();
        mFoldStateManager = new FoldStateManager(mAppContext);
    }

    static PowerManager.WakeLock createWakeLock(final String tag, final PowerManager powerManager) {
        // A screen-bright lock combined with ACQUIRE_CAUSES_WAKEUP: acquiring it turns the screen
        // on and keeps it bright.
        return powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, tag);
    }

    private Optional<ApplicationInfo> getApplicationInfo(final String packageName) {
        return getPackageManager()
                .map(pm -> queryApplicationInfo(pm, packageName));
    }

    static Boolean checkInstantApp(final PackageManager packageManager,
                                           final String packageName) {
        return packageManager.isInstantApp(packageName);
    }

    private Optional<KeyguardManager> getKeyguardManager() {
        return getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * Returns null for a missing package so that Optional.map yields empty; flags 0 request no
     * extra data.
     */
    static ApplicationInfo queryApplicationInfo(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.i(TAG, packageName + " is not installed.");
            return null;
        }
    }

    private Optional<PackageInfo> getPackageInfo(final String packageName) {
        return getPackageManager()
                .map(pm -> queryPackageInfo(pm, packageName));
    }

    private Optional<PackageManager> getPackageManager() {
        // Every package query starts here; ofNullable guards against a null context.
        return Optional.ofNullable(mAppContext).map(Context::getPackageManager);
    }

    private Optional<PowerManager> getPowerManager() {
        return getSystemService(Context.POWER_SERVICE);
    }

    @SuppressWarnings("unchecked")
    private <T> Optional<T> getSystemService(final String name) {
        return (Optional<T>) Optional.of(mAppContext).map(getSystemServiceByName(name));
    }

    private static Function<Context, Object> getSystemServiceByName(final String name) {
        return ctx -> ctx.getSystemService(name);
    }

    /**
     * This and the other static overloads apply the private Function factories directly, taking
     * the context or manager as an argument.
     */
    static Object getSystemServiceByName(Context context, String name) {
        return getSystemServiceByName(name).apply(context);
    }

    static Boolean checkPackageNotInstalled(PackageManager packageManager, String packageName) {
        return checkPackageNotInstalled(packageName).apply(packageManager);
    }

    /**
     * Only NameNotFoundException counts as not installed; a package that is found returns false.
     */
    private static Function<PackageManager, Boolean> checkPackageNotInstalled(final String packageName) {
        return pm -> {
            try {
                pm.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.i(TAG, packageName + " is not installed.");
                return true;
            }
            return false;
        };
    }

    static PackageInfo queryPackageInfo(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.i(TAG, packageName + " is not installed.");
            return null;
        }
    }

    public boolean isEmptyVersion(String version) {
        // True only for null or a zero-length string; a string of spaces counts as non-empty.
        return version == null || version.length() <= 0;
    }

    private static Function<PackageInfo, Integer> readVersionCode() {
        return packageInfo -> packageInfo.versionCode;
    }

    public static Integer readVersionCode(PackageInfo packageInfo) {
        return readVersionCode().apply(packageInfo);
    }

    public static String getVersionName(PackageInfo packageInfo) {
        return getVersionName().apply(packageInfo);
    }

    private static Function<PackageInfo, String> getVersionName() {
        return packageInfo -> packageInfo.versionName;
    }

    private void notifyLockState() {
        // Recomputes the state from KeyguardManager instead of trusting the broadcast action, so
        // screen, user-present, keyguard-update and fold events all use one rule.
        boolean isLocked = isKeyguardLocked();
        Logger2.i(TAG, "notifyLockState: isLocked = " + isLocked + ", mIsKeyguardLocked = " + mIsKeyguardLocked);

        // E.g. cached false and now locked: the cache becomes true and each listener gets
        // onDeviceLockStateChanged(true). A second identical event notifies nobody.
        if (isLocked != mIsKeyguardLocked) {
            mIsKeyguardLocked = isLocked;
            Logger2.i(TAG, "mIsKeyguardLocked = " + mIsKeyguardLocked);
            if (null != mDeviceLockStateListeners) {
                for (DeviceLockStateListener listener: mDeviceLockStateListeners) {
                    Logger2.i(TAG, "notifyLockState: listener = " + listener);
                    listener.onDeviceLockStateChanged(mIsKeyguardLocked);
                }
            }
        }
    }

    private static Function<PackageManager, List<ComponentName>> findReceiversForPermission(final String permission) {
        return pm -> {
            final List<ComponentName> list = new ArrayList<>();
            final int flags = PackageManager.GET_RECEIVERS;
            // GET_RECEIVERS fills packageInfo.receivers; packages without receivers leave it null
            // and are skipped.
            for (PackageInfo packageInfo : pm.getInstalledPackages(flags)) {
                ActivityInfo[] receivers = packageInfo.receivers;
                if (receivers == null) {
                    continue;
                }
                for (ActivityInfo receiverInfo : receivers) {
                    // Exact match on the permission a receiver requires of senders. Receivers with
                    // no permission never match, because equals(null) is false.
                    if (permission.equals(receiverInfo.permission)) {
                        list.add(new ComponentName(packageInfo.packageName, receiverInfo.name));
                    }
                }
            }
            return list;
        };
    }

    static List<ComponentName> findReceiversForPermission(PackageManager packageManager, String permission) {
        return findReceiversForPermission(permission).apply(packageManager);
    }

    // Constants
    public static final String ACTION_KEYGUARD_STATE_UPDATE = "com.samsung.keyguard.KEYGUARD_STATE_UPDATE";
}
