/*
 * Applies and later undoes system-wide changes made while a mirroring or input-sharing session
 * runs. These changes cover system, secure and global settings, a native input device, a broadcast
 * keyboard state and a mirroring flag. Each change that must be reverted is paired with a record,
 * either in a private SharedPreferences file or in a shadow System setting, so the matching
 * restore call rewrites only what this class itself changed; -1 or a false flag means nothing is
 * pending. restoreOriginalSettings runs all restore steps in turn, but does nothing while a
 * mirroring request is active. Enabling mirroring on a device reported as folded or in table mode
 * is postponed: a fold-state listener is registered and the write is left to
 * applyPendingMirroringState, which onFoldStateChanged calls with the new fold state.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import graphics.compat.EnumNames;

import app.device2.FoldStateObserver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SemSystemProperties;
import android.provider.Settings;

import app.interactor.FoldStateListener;
import app.provider.DeviceVersionInfo;
import logging.Logger2;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Only the preference flags and the shadow settings persist across process restarts;
 * isMirroringShouldBeEnabled and the fold listener live in memory only.
 */
public class SystemPropertyWrapperImpl implements SystemPropertyWrapper {
    /**
     * Action, extra key and receiver permission for the broadcast built in setPSSKeyboardState;
     * only receivers holding that permission get it.
     */
    private static final String ACTION_HARDWARE_KEYBOARD_MODE = "com.sec.android.sidesync.action.PSS_KEYBOARD";
    private static final String FAKE_HARDWARE_KEYBOARD_STATE = "device_state";
    private static final String HARDWARE_KEYBOARD_MODE_PERMISSION = "com.sec.android.permission.SIDESYNC_RECEIVER_PERMISSION";
    private static final String IS_DRAG_AND_DROP_ENABLED = "IS_DRAG_AND_DROP_ENABLED";
    private static final String IS_MIRRORING_ENABLED = "IS_MIRRORING_ENABLED";
    /**
     * Preference flag that is true only after setInputInjectorProperty(true) succeeded, so a later
     * disable closes only a device this class opened.
     */
    private static final String KEY_INPUT_INJECTOR_PROPERTY_SET_FLAG = "input_injector_property_set";
    /**
     * Preference flag that is true only after setSoftInputVisibleState(false) changed the secure
     * setting from non-zero to 0, so only that change is later reverted.
     */
    private static final String KEY_SOFT_INPUT_FORCE_UPDATED_FLAG = "soft_input_force_updated_flag";
    private static final String LTW_SMARTVIEW_CONNECTED = "ltw_smartview_connected";
    private static final String MULTI_CONTROL_KEYBOARD_NAME = "Samsung Virtual Keyboard";
    private static final int OHM_VALUE_DISABLED = 0;
    private static final int OHM_VALUE_ENABLED = 1;
    /**
     * -1 means no original one-handed value is saved; the methods below use the literal -1 with
     * the same meaning.
     */
    private static final int OHM_VALUE_TO_BE_RESTORED_NONE = -1;
    private static final String ONEHAND_ANY_SCREEN = "any_screen_enabled";
    private static final String ORIGINAL_ONEHANDEDMODE_VALUE_KEY = "ORIGINAL_ONEHANDEDMODE_VALUE";
    private static final String PREF_KEY = "PREF_SYSTEM_PROPERTY";
    /**
     * Sales codes for which isSalesCodeNotAllowed returns true, filled once in the static block
     * below.
     */
    private static final List<String> PRELOAD_REMOVED_LIST;
    private static final String SECURE_SETTING_HARDWARE_KEYBOARD_MODE = "show_ime_with_hard_keyboard";
    private static final int SET_FAKE_HARDWARE_KEYBOARD_STATE = 1;
    private static final int SET_SECURE_SETTING_HARDWARE_KEYBOARD_MODE = 1;
    private static final String TAG = "SystemPropertyWrapperImpl";
    private static final int UNSET_FAKE_HARDWARE_KEYBOARD_STATE = 0;
    private static final int UNSET_SECURE_SETTING_HARDWARE_KEYBOARD_MODE = 0;
    /**
     * Null until mirroring is first deferred; it is then reused for later deferrals and cleared
     * only when mirroring is disabled.
     */
    private FoldStateObserver mFoldStateChangedListener;
    private final SharedPreferences mSharedPreferences;
    private final SystemDataSource mSystemDataSource;
    private final Context mContext;
    /**
     * Last mirroring state requested through setIsMirroringEnabled, kept even while the real write
     * is deferred.
     */
    private boolean isMirroringShouldBeEnabled = false;

    static {
        List<String> arrayList = new ArrayList<>();
        PRELOAD_REMOVED_LIST = arrayList;
        arrayList.add("C21");
        PRELOAD_REMOVED_LIST.add("C33");
        PRELOAD_REMOVED_LIST.add("C36");
        PRELOAD_REMOVED_LIST.add("C38");
        PRELOAD_REMOVED_LIST.add("C39");
        PRELOAD_REMOVED_LIST.add("C42");
        PRELOAD_REMOVED_LIST.add("C46");
        PRELOAD_REMOVED_LIST.add("C47");
        PRELOAD_REMOVED_LIST.add("C48");
        PRELOAD_REMOVED_LIST.add("CHC");
        PRELOAD_REMOVED_LIST.add("CHM");
        PRELOAD_REMOVED_LIST.add("CHN");
        PRELOAD_REMOVED_LIST.add("CHU");
        PRELOAD_REMOVED_LIST.add("CTC");
        PRELOAD_REMOVED_LIST.add("THR");
        PRELOAD_REMOVED_LIST.add("CUE");
    }

    public SystemPropertyWrapperImpl(Context mContext, SystemDataSource mSystemDataSource) {
        this.mContext = mContext;
        // All flags and saved values in this class share this one private preferences file.
        this.mSharedPreferences = mContext.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        this.mSystemDataSource = mSystemDataSource;
    }

    private boolean getBooleanSharedPreference(String key, boolean defValue) {
        return this.mSharedPreferences.getBoolean(key, defValue);
    }

    private int getIntSharedPreference(String key, int defValue) {
        return this.mSharedPreferences.getInt(key, defValue);
    }

    /**
     * True if either floating feature is set; used only to decide whether enabling mirroring must
     * wait for an unfolded state.
     */
    private boolean isBloom() {
        return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_SECONDARY_DISPLAY_AS_COVER") || SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP");
    }

    private boolean isInputInjectorPropertySet() {
        boolean isInputInjectorPropertySet = getBooleanSharedPreference(KEY_INPUT_INJECTOR_PROPERTY_SET_FLAG, false);
        EnumNames.BOOLEAN("isInputInjectorPropertySet: in / ret = ", TAG, isInputInjectorPropertySet);
        return isInputInjectorPropertySet;
    }

    private boolean isSoftInputForceUpdated() {
        boolean isSoftInputForceUpdated = getBooleanSharedPreference(KEY_SOFT_INPUT_FORCE_UPDATED_FLAG, false);
        EnumNames.BOOLEAN("isSoftInputForceUpdated: in / ret = ", TAG, isSoftInputForceUpdated);
        return isSoftInputForceUpdated;
    }

    /**
     * Static entry point that forwards the new fold state to the instance's deferred-mirroring
     * check.
     */
    public static void onFoldStateChanged(SystemPropertyWrapperImpl systemPropertyWrapperImpl, boolean folded) {
        systemPropertyWrapperImpl.applyPendingMirroringState(folded);
    }

    // Applies the deferred mirroring state once the device is no longer folded.
    private void applyPendingMirroringState(boolean folded) {
        // Writes only when enabling is still wanted, the device is not folded and the stored flag
        // is still false. For example, enable while folded, then unfold: the flag goes from false
        // to true and the setting to 1; a second unfold event finds the flag already true and does
        // nothing.
        if (this.isMirroringShouldBeEnabled && !folded && !isMirroringEnabled()) {
            updateBooleanSharedPreference(IS_MIRRORING_ENABLED, this.isMirroringShouldBeEnabled);
            setMirroringStateValue(this.isMirroringShouldBeEnabled);
        }
    }

    private void setInputInjectorPropertyFlag(boolean isSet) {
        EnumNames.BOOLEAN("setInputInjectorPropertyFlag : in = ", TAG, isSet);
        updateBooleanSharedPreference(KEY_INPUT_INJECTOR_PROPERTY_SET_FLAG, isSet);
    }

    private void updateBooleanSharedPreference(String key, boolean value) {
        // apply() writes the preference asynchronously, though later reads from the same
        // SharedPreferences object see the new value at once.
        if (this.mSharedPreferences != null) {
            SharedPreferences.Editor editorEdit = this.mSharedPreferences.edit();
            editorEdit.putBoolean(key, value);
            editorEdit.apply();
        }
    }

    private void updateIntSharedPreference(String str, int value) {
        if (this.mSharedPreferences != null) {
            SharedPreferences.Editor editorEdit = this.mSharedPreferences.edit();
            editorEdit.putInt(str, value);
            editorEdit.apply();
        }
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public String getSalesCode() {
        // Returns the default when the property is not set.
        return SemSystemProperties.get("ro.csc.sales_code", "");
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public boolean isDragAndDropEnabled() {
        Logger2.d(TAG, "isDragAndDropEnabled() : in");
        return getBooleanSharedPreference(IS_DRAG_AND_DROP_ENABLED, false);
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public boolean isMirroringEnabled() {
        Logger2.d(TAG, "isMirroringEnabled() : in");
        return getBooleanSharedPreference(IS_MIRRORING_ENABLED, false);
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public boolean isSalesCodeNotAllowed() {
        return PRELOAD_REMOVED_LIST.contains(getSalesCode());
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public boolean isUserBuild() {
        // A missing property reads as "none", so only an explicit "user" build type returns true.
        return SemSystemProperties.get("ro.build.type", "none").equals("user");
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public boolean isWFDFlagDisabled() {
        // True for SDK 28 and below; SDK 29 returns false.
        return DeviceVersionInfo.getSDKVersion() <= 28;
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public void restoreOneHandedMode() {
        // A stored value other than -1 means turnOffOneHandedMode changed the setting and saved
        // its original value.
        int intSharedPreference = getIntSharedPreference(ORIGINAL_ONEHANDEDMODE_VALUE_KEY, -1);
        if (intSharedPreference != -1) {
            Settings.System.putInt(this.mContext.getContentResolver(), ONEHAND_ANY_SCREEN, intSharedPreference);
            // Resetting to -1 makes a second restore a no-op and lets the next
            // turnOffOneHandedMode save a fresh original.
            updateIntSharedPreference(ORIGINAL_ONEHANDEDMODE_VALUE_KEY, -1);
        }
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public void restoreOriginalSettings() {
        // While mirroring is requested, including a deferred request, no setting is rolled back.
        if (this.isMirroringShouldBeEnabled) {
            return;
        }
        // Each step below checks its own saved record, so settings this class never changed are
        // left as they are.
        setSoftInputVisibleState(true);
        setInputInjectorProperty(false);
        setIsMirroringEnabled(false);
        setIsDragAndDropEnabled(false);
        restoreOneHandedMode();
        restoreScreenShareProtections();
        CoverRepository.getInstance(this.mContext).disableCoverManager(false);
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public synchronized void restoreScreenShareProtections() {
        // The protection setting is used only on SDK 35 and above, matching
        // turnoffScreenShareProtections.
        if (DeviceVersionInfo.getSDKVersion() >= 35) {
            int i = Settings.System.getInt(this.mContext.getContentResolver(), "disable_screen_share_protections_for_apps_and_notifications_original", -1);
            // -1 in the shadow System setting means nothing was saved; otherwise the saved value
            // goes back to the Global setting and the shadow is cleared.
            if (i != -1) {
                Settings.Global.putInt(this.mContext.getContentResolver(), "disable_screen_share_protections_for_apps_and_notifications", i);
                Settings.System.putInt(this.mContext.getContentResolver(), "disable_screen_share_protections_for_apps_and_notifications_original", -1);
            }
        }
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public void setInputInjectorProperty(boolean isEnabled) {
        EnumNames.BOOLEAN("setInputInjectorProperty : in = ", TAG, isEnabled);
        // Any Throwable, including one from the keyboard manager or the broadcast, is logged and
        // swallowed, so callers never see a failure.
        try {
            if (isEnabled) {
                // If opening the device throws, the broadcast and the flag are skipped, leaving
                // the flag false.
                VirtualKeyboardHolder.getKeyboardManager().openNativeInputDevice(MULTI_CONTROL_KEYBOARD_NAME);
                setPSSKeyboardState(this.mContext, true);
                setInputInjectorPropertyFlag(true);
            } else {
                // The device is closed only if this class opened it; the flag is then cleared
                // either way, unless the close path throws first, which leaves the flag set so a
                // later disable tries again.
                if (isInputInjectorPropertySet()) {
                    Logger2.i(TAG, "setInputInjectorProperty : Set false");
                    setPSSKeyboardState(this.mContext, false);
                    VirtualKeyboardHolder.getKeyboardManager().closeNativeInputDevice();
                } else {
                    Logger2.i(TAG, "setInputInjectorProperty: Tried to false but the setting was not updated by this function. Skip changing.");
                }
                setInputInjectorPropertyFlag(false);
            }
        } catch (Throwable e) {
            Logger2.e(TAG, e.toString());
        }
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public void setIsDragAndDropEnabled(boolean isEnabled) {
        Logger2.d(TAG, "setIsDragAndDropEnabled() : in = " + isEnabled);
        updateBooleanSharedPreference(IS_DRAG_AND_DROP_ENABLED, isEnabled);
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public void setIsMirroringEnabled(final boolean isEnabled) {
        Logger2.d(TAG, "setIsMirroringEnabled() : in = " + isEnabled);
        this.isMirroringShouldBeEnabled = isEnabled;
        // When enabling on a device for which isBloom is true while it is folded or in table mode,
        // the preference and setting writes are deferred and the method returns early.
        if (isEnabled && isBloom() && this.mSystemDataSource.isFoldedOrTableMode()) {
            if (this.mFoldStateChangedListener == null) {
                this.mFoldStateChangedListener = new FoldStateListener(this, 1);
            }
            // The same listener object is passed to every deferred registration.
            this.mSystemDataSource.registerFoldStateChangeListener(this.mFoldStateChangedListener);
            return;
        }
        // Immediate path: it covers any disable and any enable that needs no deferral.
        updateBooleanSharedPreference(IS_MIRRORING_ENABLED, isEnabled);
        setMirroringStateValue(isEnabled);
        // A disable also drops the fold listener, so a pending enable cannot be applied
        // afterwards.
        if (!isEnabled) {
            FoldStateObserver foldStateObserver = this.mFoldStateChangedListener;
            if (foldStateObserver != null) {
                this.mSystemDataSource.unregisterFoldStateChangeListener(foldStateObserver);
                this.mFoldStateChangedListener = null;
            }
        }
    }

    private void setMirroringStateValue(boolean isEnabled) {
        // Runs only on SDK 30 and above; the old value is read only so it can be logged.
        if (DeviceVersionInfo.getSDKVersion() > 29) {
            try {
                int i = Settings.System.getInt(this.mContext.getContentResolver(), LTW_SMARTVIEW_CONNECTED, 0);
                Settings.System.putInt(this.mContext.getContentResolver(), LTW_SMARTVIEW_CONNECTED, isEnabled ? 1 : 0);
                Logger2.d(TAG, "ltw_smartview_connected oriValue : " + i + ", curValue : " + Settings.System.getInt(this.mContext.getContentResolver(), LTW_SMARTVIEW_CONNECTED, 0));
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
    }

    private void setSoftInputForceUpdatedFlag(boolean forceUpdated) {
        EnumNames.BOOLEAN("setSoftInputForceUpdatedFlag : in = ", TAG, forceUpdated);
        updateBooleanSharedPreference(KEY_SOFT_INPUT_FORCE_UPDATED_FLAG, forceUpdated);
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public void setSoftInputVisibleState(boolean visible) {
        EnumNames.BOOLEAN("setSoftInputVisibleState: in = ", TAG, visible);
        try {
            // Without a default, getInt throws SettingNotFoundException when the setting is
            // absent, and then neither branch runs and no flag changes.
            int i = Settings.Secure.getInt(this.mContext.getContentResolver(), SECURE_SETTING_HARDWARE_KEYBOARD_MODE);
            if (visible) {
                // The setting is set back to 1 only if this class set it to 0 earlier; the flag is
                // cleared in both cases.
                if (isSoftInputForceUpdated()) {
                    Logger2.i(TAG, "setSoftInputVisibleState: Set true.");
                    Settings.Secure.putInt(this.mContext.getContentResolver(), SECURE_SETTING_HARDWARE_KEYBOARD_MODE, 1);
                } else {
                    Logger2.i(TAG, "setSoftInputVisibleState: Tried to set true but the setting is not updated by this function. Skip changing");
                }
                setSoftInputForceUpdatedFlag(false);
            } else {
                // An already-zero setting is left alone and the flag is not set, so a later call
                // with true will not switch it on.
                if (i == 0) {
                    Logger2.i(TAG, "setSoftInputVisibleState: Tried to false but the setting is already false. Skip changing");
                    return;
                }
                Settings.Secure.putInt(this.mContext.getContentResolver(), SECURE_SETTING_HARDWARE_KEYBOARD_MODE, 0);
                setSoftInputForceUpdatedFlag(true);
                Logger2.i(TAG, "setSoftInputVisibleState: Set false and set the force updated flag.");
            }
        } catch (Settings.SettingNotFoundException e) {
            Logger2.e(TAG, "setSoftInputVisibleState: e = " + e.getMessage());
        }
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public void turnOffOneHandedMode() {
        int i = Settings.System.getInt(this.mContext.getContentResolver(), ONEHAND_ANY_SCREEN, 0);
        // Only an enabled mode (1) is turned off; any other value is left as it is.
        if (i == 1) {
            Settings.System.putInt(this.mContext.getContentResolver(), ONEHAND_ANY_SCREEN, 0);
            // The original is saved only when no value is stored yet, so repeated calls keep the
            // first saved value: 1 is stored once, and restoreOneHandedMode later writes that 1
            // back.
            if (getIntSharedPreference(ORIGINAL_ONEHANDEDMODE_VALUE_KEY, -1) == -1) {
                updateIntSharedPreference(ORIGINAL_ONEHANDEDMODE_VALUE_KEY, i);
            }
        }
    }

    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper
    public synchronized void turnoffScreenShareProtections() {
        if (DeviceVersionInfo.getSDKVersion() >= 35) {
            // A missing Global setting reads as 0, which is treated as protections being on.
            int i = Settings.Global.getInt(this.mContext.getContentResolver(), "disable_screen_share_protections_for_apps_and_notifications", 0);
            // If protections are already disabled, nothing is changed or saved, so
            // restoreScreenShareProtections has nothing to undo.
            if (i == 1) {
                return;
            }
            // The shadow System setting stores the original value only once, so nested calls
            // cannot overwrite it with 1.
            if (Settings.System.getInt(this.mContext.getContentResolver(), "disable_screen_share_protections_for_apps_and_notifications_original", -1) == -1) {
                Settings.System.putInt(this.mContext.getContentResolver(), "disable_screen_share_protections_for_apps_and_notifications_original", i);
            }
            // The latch is local and nothing here counts it down, so the await below holds the
            // calling thread for 50 ms after the Global write.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            Settings.Global.putInt(this.mContext.getContentResolver(), "disable_screen_share_protections_for_apps_and_notifications", 1);
            try {
                if (!countDownLatch.await(50L, TimeUnit.MILLISECONDS)) {
                    Logger2.i(TAG, "turnoffScreenShareProtections timeout");
                }
            } catch (InterruptedException e) {
                Logger2.e(TAG, e.toString());
            }
        }
    }

    public void setPSSKeyboardState(Context context, boolean isOn) {
        Logger2.i(TAG, "setPSSKeyboardState : in = " + isOn);
        Intent intent = new Intent(ACTION_HARDWARE_KEYBOARD_MODE);
        // The extra carries 1 for on and 0 for off.
        intent.putExtra(FAKE_HARDWARE_KEYBOARD_STATE, isOn ? 1 : 0);
        context.sendBroadcast(intent, HARDWARE_KEYBOARD_MODE_PERMISSION);
    }
}
