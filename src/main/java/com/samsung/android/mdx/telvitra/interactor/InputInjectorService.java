package com.samsung.android.mdx.telvitra.interactor;

import app.security.CallerValidator;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.WindowManager;

import app.interactor.AccessibilityCallback;
import app.interactor.DeviceLockListener;
import app.interactor.FoldStateListener;
import app.interactor.InputInjectorImpl;
import app.interactor.StateObserver;

import blackscreen.controller.ScreenWakeHolder;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.AccessibilityDataSource;
import com.samsung.android.mdx.telvitra.system.arch.CoverDataSource;
import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import logging.Logger2;

/**
 * Hands out the input injector binder. On unbind it resets everything injection changed.
 */
public class InputInjectorService extends Service {

    public static final int NO_FLAGS = 0;
    public boolean isListenerRegister = false;
    public boolean isInjecting = false;
    public Context context = null;
    /**
     * Peers holding an active injection session. While this is non-empty, disableInjector returns
     * without doing anything.
     */
    public final CallerValidator connectedPeers = new CallerValidator();

    public InputInjectorManager inputInjectorManager;
    public SystemDataSource systemDataSource;
    public AccessibilityDataSource accessibilityDataSource;
    public SystemPropertyWrapper propertyWrapper;
    public TelviTraDataSource telviTraDataSource;
    public CoverDataSource coverDataSource;
    public boolean bound = false;
    /**
     * Default display id, read in onCreate before any bind.
     */
    public int displayId = 0;
    public ScreenWakeHolder screenLock;
    public AccessibilityCallback accessibilityListener;
    public final InputInjectorImpl binder = new InputInjectorImpl(this);
    public final DeviceLockListener deviceLockListener = new DeviceLockListener(this);
    public FoldStateListener foldStateListener;
    private StateObserver stateObserver;
    private StateObserver enabledStateObserver;

    //
    //  Overridden methods from Class Service
    //

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.i("InputInjectorService", "onBind");
        // A new binding starts with no peers, and any peers left from earlier are dropped.
        connectedPeers.clear();
        inputInjectorManager = SystemInjection.provideInputInjectorManager(getCachedContext());
        systemDataSource = SystemInjection.provideSystemDataSource(getCachedContext());
        accessibilityDataSource = SystemInjection.provideAccessibilityDataSource(getCachedContext());
        propertyWrapper = SystemInjection.provideSystemPropertyWrapper(getCachedContext());
        coverDataSource = SystemInjection.provideCoverDataSource(getCachedContext());
        screenLock = new ScreenWakeHolder();
        telviTraDataSource = SystemInjection.provideTelviTraDataSource(this);
        telviTraDataSource.registerSharedPreferenceChangeListener();
        // One observer per LiveData. The last argument is 0 for the state and 1 for the enabled
        // state.
        stateObserver = new StateObserver(this, intent, 0);
        enabledStateObserver = new StateObserver(this, intent, 1);
        telviTraDataSource.getStateLiveData().observeForever(stateObserver);
        telviTraDataSource.getEnabledStateLiveData().observeForever(enabledStateObserver);
        // Only when this is true does onUnbind unregister the preference listener.
        bound = true;
        return binder;
    }

    /**
     * Re-checks the fold state when the device configuration changes.
     * @param newConfig The new device configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.d("InputInjectorService", "onConfigurationChanged : " + newConfig);
        if (systemDataSource != null) {
            systemDataSource.checkAndNotifyFoldState();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.i("InputInjectorService", "onUnbind");
        // Peers still present at unbind mean a client went away without disabling. They are
        // cleared so that disableInjector below does not skip its reset.
        if (!connectedPeers.isEmpty()) {
            Logger2.e("InputInjectorService", "onUnbind: Service has enabled connection, but it has been crashed.");
            Logger2.e("InputInjectorService", "onUnbind: So call the disableInputInjectorInternal");
            connectedPeers.clear();
        }
        // Must run before the references below are nulled, because it uses them to reset state.
        disableInjector();
        inputInjectorManager = null;
        systemDataSource = null;
        accessibilityDataSource = null;
        propertyWrapper = null;
        if (bound) {
            telviTraDataSource.unregisterSharedPreferenceChangeListener();
            telviTraDataSource.getStateLiveData().removeObserver(stateObserver);
            telviTraDataSource.getEnabledStateLiveData().removeObserver(enabledStateObserver);
            stateObserver = null;
            enabledStateObserver = null;
            this.bound = false;
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        this.displayId = wm.getDefaultDisplay().getDisplayId();
    }

    public static Context getContext(InputInjectorService service) {
        return service.context;
    }

    // Key Event Listener - checks whether the virtual keyboard is mounted
    public static void handleInputEvent(InputInjectorService service, InputEvent event) {
        // Acts only on key events, and only while the virtual keyboard is not mounted. The
        // property update is skipped once onUnbind has cleared propertyWrapper.
        if (service.inputInjectorManager != null && event instanceof KeyEvent
                && !service.inputInjectorManager.isVirtualKeyboardMounted()) {
            // check if other keyboard is attached here
            service.inputInjectorManager.checkIfOtherVirtualKeyboardAttached();
            if (service.propertyWrapper != null) {
                service.propertyWrapper.setInputInjectorProperty(true);
            }
        }
    }

    /**
     * Lazily caches the application context. The static getContext returns this field, which stays
     * null until this method first runs on bind.
     */
    public final Context getCachedContext() {
        if (this.context == null) {
            this.context = this.getApplicationContext();
        }
        return this.context;
    }

    /**
     * Undoes injection in this order: properties, stop injecting, listeners, accessibility
     * listener, cover manager, screen wake. Every reference is null-checked, so the method can run
     * again after a previous call or after the references were cleared.
     */
    public final void disableInjector() {
        if (!connectedPeers.isEmpty()) {
            Logger2.i("InputInjectorService", "disableInputInjectorInternal: in but has connected peer. Skip this.");
            return;
        }
        Logger2.i("InputInjectorService", "disableInputInjectorInternal: in");
        // reset property value to default
        if (propertyWrapper != null) {
            propertyWrapper.setInputInjectorProperty(false);
            propertyWrapper.setSoftInputVisibleState(true);
            propertyWrapper.setIsMirroringEnabled(false);
            propertyWrapper.restoreOneHandedMode();
        }

        if (inputInjectorManager != null) {
            inputInjectorManager.stopInject();
        }

        if (systemDataSource != null) {
            // Unregisters the four listeners once per registration. The flag is reset so that a
            // repeated call skips this block.
            if (isListenerRegister) {
                systemDataSource.unregisterDeviceShutdownListener();
                systemDataSource.unregisterFoldStateChangeListener(foldStateListener);
                systemDataSource.unregisterScreenStateReceiver();
                systemDataSource.unregisterDeviceLockStateListener(deviceLockListener);
                isListenerRegister = false;
            }
        }

        if (accessibilityDataSource != null) {
            if (accessibilityListener != null) {
                accessibilityDataSource.removeAccessibilityListener(accessibilityListener);
                // Cleared so that a later call does not try to remove the listener again.
                accessibilityListener = null;
            }
        }

        if (coverDataSource != null) {
            coverDataSource.disableCoverManager(false);
        }

        isInjecting = false;

        if (screenLock != null) {
            screenLock.releaseScreen();
        }
    }
}
