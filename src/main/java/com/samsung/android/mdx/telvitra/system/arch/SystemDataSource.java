/*
 * Declares system queries and hooks: lock, screen, fold and limited-mode state, package
 * installation and version lookups, display focus, screen wake-up and wake locks. Lock, power-key,
 * fold, limited-apps and shutdown changes arrive through listeners registered in
 * register/unregister pairs. The screen-state receiver has its own argument-free pair.
 */
package com.samsung.android.mdx.telvitra.system.arch;

import app.device2.FoldStateObserver;

import android.content.ComponentName;
import android.content.Intent;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import java.util.List;

public interface SystemDataSource {
    interface DeviceLockStateListener {
        void onDeviceLockStateChanged(boolean isLocked);
    }

    interface DevicePowerKeyStateListener {
        void onDevicePowerKeyStateChanged();
    }

    interface DeviceShutdownListener {
        void onShutdown();
    }

    interface LimitedAppsAndHomeScreenListener {
        void onChanged(boolean useLimitedAppsAndHomeScreen);
    }

    /**
     * Annotated non-null, so callers need no null check on the returned list.
     */
    @NonNull
    List<ComponentName> getReceiversForPermission(String permission);

    Intent getIntent();
    boolean isKeyguardLocked();
    boolean isDeviceLocked();
    boolean isScreenOn();
    boolean isFoldedOrTableMode();
    boolean isLimitedAppsAndHomeScreen();
    void checkAndNotifyFoldState();
    void showShortToast(String message);
    void registerDeviceLockStateListener(DeviceLockStateListener listener);
    void unregisterDeviceLockStateListener(DeviceLockStateListener listener);
    void registerScreenStateReceiver();
    void unregisterScreenStateReceiver();
    void registerDevicePowerKeyStateListener(DevicePowerKeyStateListener listener);
    /**
     * Takes no listener, as do the limited-apps and shutdown unregister calls, whereas the
     * lock-state and fold-state unregister calls take the listener to remove.
     */
    void unregisterDevicePowerKeyStateListener();
    void registerFoldStateChangeListener(FoldStateObserver listener);
    void unregisterFoldStateChangeListener(FoldStateObserver listener);
    void registerLimitedAppsAndHomeScreenListener(LimitedAppsAndHomeScreenListener listener);
    void unregisterLimitedAppsAndHomeScreenListener();
    void registerDeviceShutdownListener(DeviceShutdownListener listener);
    void unregisterDeviceShutdownListener();
    /**
     * Version name and version code are both returned as strings.
     */
    String getAppVersionName(String packageName);
    String getAppVersionCode(String packageName);
    void throwExceptionIfPackageNotInstalled(String packageName);
    boolean isSurePackageNotInstalled(String packageName);
    boolean isInstantApp(String packageName);
    boolean isStubApplication(String packageName);
    boolean isPackageInstalled(String packageName);
    boolean isPackageEnabled(String packageName);
    int getTopFocusedDisplayId();
    void turnOnScreen();
    /**
     * Returns an Android wake lock, which takes effect only once acquired and has to be released
     * afterwards.
     */
    PowerManager.WakeLock newWakeLock(String tag);

    boolean isEngBinary();
}
