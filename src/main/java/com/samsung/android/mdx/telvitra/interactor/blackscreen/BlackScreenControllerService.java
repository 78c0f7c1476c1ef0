package com.samsung.android.mdx.telvitra.interactor.blackscreen;

import app.provider.DeviceVersionInfo;

import app.security.CallerValidator;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;

import blackscreen.controller.BlackScreenBinder;
import blackscreen.controller.CallStateHandler;
import blackscreen.controller.DeviceLockHandler;
import blackscreen.controller.InputRedirectListener;
import blackscreen.controller.NotificationUpdater;
import blackscreen.controller.ScreenActionListener;
import blackscreen.controller.ScreenEventReceiver;
import blackscreen.controller.SettingStateListener;
import blackscreen.controller.AccessibilityStateListener;

import app.res.DrawableRes;
import app.res.StringRes;

import com.samsung.android.continuity.blackscreen.BlackScreenBuilder;
import com.samsung.android.continuity.blackscreen.BlackScreenContainer;
import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.AccessibilityDataSource;
import com.samsung.android.mdx.telvitra.system.arch.CallDataSource;
import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import graphics.compat.EnumNames;

import telvitra.tile.TelviTraObserver;

import logging.Logger2;

/**
 * Shows a black cover screen and tracks PC connection, PC unlock, call, lock and screen-reader
 * state to decide when it appears.
 */
public class BlackScreenControllerService extends Service {

    public static final int NO_FLAGS = 0;
    public final CallerValidator taskQueue = new CallerValidator();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DeviceLockHandler deviceLockListener = new DeviceLockHandler(this);
    public final InputRedirectListener inputListener = new InputRedirectListener(this);
    public final ScreenEventReceiver screenReceiver = new ScreenEventReceiver(this);
    public final BlackScreenBinder binder = new BlackScreenBinder(this);
    public final NotificationUpdater notificationCallback = new NotificationUpdater(this);
    /**
     * Starting values: assumed unlocked on the PC, not connected, black screen enabled.
     */
    public boolean unlockedOnPc = true;
    public boolean pcConnected = false;
    public boolean blackScreenEnabled = true;
    public boolean screenReaderOn;
    public boolean registered = false;
    public Context context = null;

    // references
    public InputInjectorManager inputInjectorManager;
    public AccessibilityDataSource accessibilityDataSource;
    public CallDataSource callDataSource;
    public SystemDataSource systemDataSource;
    public TelviTraDataSource telviTraDataSource;

    // UI
    public BlackScreenContainer blackScreenView;
    public NotificationService notificationService;
    private SettingStateListener stateListener;
    private SettingStateListener enabledStateListener;

    //
    //  Overridden methods from Class Service
    //

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.i("BlackScreenControllerService", "onBind");
        accessibilityDataSource = SystemInjection.provideAccessibilityDataSource(this);
        callDataSource = SystemInjection.provideCallDataSource(this);
        systemDataSource = SystemInjection.provideSystemDataSource(this);
        inputInjectorManager = SystemInjection.provideInputInjectorManager(this);
        telviTraDataSource = SystemInjection.provideTelviTraDataSource(this);
        telviTraDataSource.registerSharedPreferenceChangeListener();
        stateListener = new SettingStateListener(this, intent, 0);
        enabledStateListener = new SettingStateListener(this, intent, 1);
        telviTraDataSource.getStateLiveData().observeForever(stateListener);
        telviTraDataSource.getEnabledStateLiveData().observeForever(enabledStateListener);

        // The view is built once and reused across later binds.
        if (blackScreenView == null) {
            blackScreenView = new BlackScreenBuilder()
                .setText(getString(StringRes.st_title))
                .setIcon(getDrawable(DrawableRes.ic_black_screen))
                .setContext(this)
                .build();
            blackScreenView.initView();
        }

        // connect to notification listener
        notificationService = new NotificationService();
        // Binds the notification listener and registers the updater that receives its events.
        notificationService.bindService(getContext());
        notificationService.registerCallback(notificationCallback);

        // From API 33 a receiver must state whether it is exported. The filter takes actions
        // broadcast by other system packages, so it is registered as exported.
        if (DeviceVersionInfo.getSDKVersion() >= 33) {
            getContext().registerReceiver(screenReceiver, buildIntentFilter(), Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(screenReceiver, buildIntentFilter());
        }

        // Gates the unregister block in onUnbind.
        registered = true;
        if (accessibilityDataSource != null) {
            // Initial value, read once at bind.
            screenReaderOn = isScreenReaderEnabled();
            AccessibilityStateListener accessibilityListener = new AccessibilityStateListener(this);
            accessibilityDataSource.addAccessibilityListener(accessibilityListener);
        }

        if (callDataSource != null) {
            callDataSource.addCallStateListener(new CallStateHandler(this));
        }

        // Unlike the two sources above, these are used without null checks.
        systemDataSource.registerScreenStateReceiver();
        systemDataSource.registerDevicePowerKeyStateListener(new TelviTraObserver(this, 3));
        systemDataSource.registerDeviceLockStateListener(deviceLockListener);
        inputInjectorManager.registerInputListener(inputListener);
        blackScreenView.setBlackScreenEventListener(new ScreenActionListener(this));
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.i("BlackScreenControllerService", "onUnbind");
        blackScreenView.hide();
        notificationService.unbindService(getContext());
        accessibilityDataSource.close();
        callDataSource.close();

        if (registered) {
            telviTraDataSource.unregisterSharedPreferenceChangeListener();
            telviTraDataSource.getStateLiveData().removeObserver(stateListener);
            telviTraDataSource.getEnabledStateLiveData().removeObserver(enabledStateListener);
            systemDataSource.unregisterScreenStateReceiver();
            systemDataSource.unregisterDevicePowerKeyStateListener();
            inputInjectorManager.unregisterInputListener();
            systemDataSource.unregisterDeviceLockStateListener(deviceLockListener);
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered. The exception is logged and unbinding continues.
                getContext().unregisterReceiver(screenReceiver);
            } catch (IllegalArgumentException iae) {
                Logger2.e("BlackScreenControllerService", "unregisterReceiver: Exception = " + iae.getMessage());
            }
            registered = false;
        }
        return super.onUnbind(intent);
    }

    // False only while the screen is on, unlocked and no call or screen reader is active
    public static boolean shouldHideBlackScreen(BlackScreenControllerService service) {
        if (service.screenReaderOn) {
            return true;
        }
        boolean calling = service.callDataSource.isCalling();
        EnumNames.logBoolean("isCalling : ", "BlackScreenControllerService", calling);
        // On SDK 28 and lower the screen reader is queried live, in addition to the cached flag
        // checked above.
        if (calling || (isWfdFlagDisabled() && service.isScreenReaderEnabled())) {
            return true;
        }
        boolean deviceLocked = service.systemDataSource.isDeviceLocked();
        EnumNames.logBoolean("isDeviceLocked : ", "BlackScreenControllerService", deviceLocked);
        if (deviceLocked) {
            return true;
        }
        boolean screenOn = service.systemDataSource.isScreenOn();
        EnumNames.logBoolean("isScreenOn : ", "BlackScreenControllerService", screenOn);
        return !screenOn;
    }

    /**
     * True only on SDK 28 and lower.
     */
    public static boolean isWfdFlagDisabled() {
        boolean result = false;
        if (DeviceVersionInfo.getSDKVersion() <= 28) {
            result = true;
        }
        EnumNames.logBoolean("isWFDFlagDisabled : ", "BlackScreenControllerService", result);
        return result;
    }

    /**
     * Always hides the view. The phone is locked only when the black screen is enabled, the PC is
     * connected and the phone is unlocked on the PC.
     */
    public static void lockAndHide(BlackScreenControllerService service) {
        service.blackScreenView.hide();
        if (service.blackScreenEnabled && service.pcConnected && service.unlockedOnPc) {
            AccessibilityManager am =
                    (AccessibilityManager)service.getSystemService(Context.ACCESSIBILITY_SERVICE);
            am.semLockNow();
        }
    }

    /**
     * User activity, pen, cover, Welnetix, keyguard-state and touchable-update actions, all
     * delivered to screenReceiver.
     */
    public static IntentFilter buildIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.server.PowerManagerService.action.USER_ACTIVITY");
        intentFilter.addAction("com.samsung.pen.INSERT");
        intentFilter.addAction("com.samsung.sepunion.cover.SEND_COVER_SWITCH");
        intentFilter.addAction("com.samsung.android.welnetix.agent.intent.action.WELNETIX_WINDOW_VISIBILITY_CHANGED");
        intentFilter.addAction("com.samsung.android.welnetix.intent.action.CLIENT_VIEW_STATE_UPDATED");
        intentFilter.addAction("com.samsung.keyguard.KEYGUARD_STATE_UPDATE");
        intentFilter.addAction("ACTION_UPDATE_TOUCHABLE");
        return intentFilter;
    }

    public static boolean isUnlockedOnPc(BlackScreenControllerService service) {
        return service.unlockedOnPc;
    }

    public static boolean isPcConnected(BlackScreenControllerService service) {
        return service.pcConnected;
    }

    public static boolean isBlackScreenEnabled(BlackScreenControllerService service) {
        return service.blackScreenEnabled;
    }

    public final Context getContext() {
        if (context == null) {
            context = getApplicationContext();
        }
        return context;
    }

    public final boolean isScreenReaderEnabled() {
        boolean result = accessibilityDataSource.isScreenReaderEnabled();
        EnumNames.logBoolean("isScreenReaderEnabled : ", "BlackScreenControllerService", result);
        return result;
    }

    /**
     * Shows when enabled and either not connected, or connected and unlocked on the PC. For
     * example, enabled, connected and not unlocked on the PC shows nothing.
     */
    public static void showBlackScreenIfNeeded(BlackScreenControllerService service) {
        if (service.blackScreenEnabled) {
            if (service.pcConnected) {
                if (service.unlockedOnPc) {
                    service.blackScreenView.show();
                }
            } else {
                service.blackScreenView.show();
            }
        }
    }

    public final void setUnlockedOnPc(boolean unlock) {
        EnumNames.logBoolean("setUnlockedOnPC : in = ", "BlackScreenControllerService", unlock);
        unlockedOnPc = unlock;
    }
}
