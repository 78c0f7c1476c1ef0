/*
 * Exposes the tile's connection state and its app-update controls through call(), keyed by a
 * sub-method taken from the method name. Each call first creates any missing collaborator (update
 * manager, tile data source, allowed-package manager, system data source) under the shared static
 * LOCK. It then switches to this app's binder identity for the rest of the work. A calling package
 * that matches the sample name and passes a signature check is offered test hooks first; anything
 * they don't answer falls through to the normal caller check and switch. The set-state branches
 * update the data source's state and label, send analytics events, allow network access and mirror
 * the result into a system setting.
 */
package com.samsung.android.mdx.telvitra.tileservice;

import app.tile.ChinaNetworkAccessCheckStep;

import app.provider.BaseContentProvider;
import app.provider.CallerValidator;
import app.provider.DeviceVersionInfo;

import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.system.impl.AppUpdateManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.LocalStoreUpdateManagerImpl;

import java.util.ArrayList;

import logging.Logger2;

import app.device2.RegionUtils;

import factory.ProviderFactory;

import app.policy.AllowedPackageManager;
import app.caller.SecurityManager;
import app.security.AllowedPackageManagerImpl;
import app.security.SecurityManagerImpl;

import app.diagnostics.AnalyticsLogger;
import app.diagnostics.UpdateTypes;

import app.telvitra.tile.TileComponentProvider;

public class StateContentProvider extends BaseContentProvider {

    /**
     * Static, so every instance of the provider serializes its lazy set-up of the fields below on
     * one monitor.
     */
    public static final Object LOCK = new Object();

    /**
     * Created on the first call() and kept for later calls; the update-test hook may replace it
     * with another implementation.
     */
    public AppUpdateManager appUpdateManager;
    public TelviTraDataSource telviTraDataSource;
    public AllowedPackageManager allowedPackageManager;
    public SystemDataSource systemDataSource;

    // Mirrors the connection state into the "ltw_connected" system setting
    public final void setConnectedSetting(boolean connectedValue) {
        // Runs only on SDK levels above Q; on Q and below the setting is left untouched. The reads
        // before and after the write only feed the debug log, e.g. "oriValue : 0, curValue : 1"
        // after connecting. Any exception is logged with its message and swallowed, so a failed
        // write never aborts the caller's state change.
        if (DeviceVersionInfo.getSDKVersion() > Build.VERSION_CODES.Q) {
            try {
                int oriValue = Settings.System.getInt(getContext().getContentResolver(), "ltw_connected", 0);
                Settings.System.putInt(getContext().getContentResolver(),
                        "ltw_connected", connectedValue ? 1 : 0);
                int curValue = Settings.System.getInt(getContext().getContentResolver(), "ltw_connected", 0);

                Logger2.d("StateContentProvider", "ltw_connected oriValue : " + oriValue + ", curValue : " + curValue);
            } catch (Exception e) {
                Logger2.e("StateContentProvider", e.getMessage());
            }
        }
    }

    // On China models with the settings switch disabled, only saves the state and forwards a click broadcast
    public final boolean handleChinaSettingsSwitch(TelviTraDataSource.State lastState) {
        // A true result means the state was stored and a click broadcast was sent, and the caller
        // must skip its own label, state and analytics update; the caller's outBundle then stays
        // null. On other models, or with the switch enabled, this does nothing and returns false.
        if (RegionUtils.isChnModel() && telviTraDataSource.isSettingsSwitchDisabled()) {
            telviTraDataSource.saveState(lastState);
            TileComponentProvider.provideTelviTraBroadcastManager(getContext())
                    .sendOnClickBroadcast("settings",
                            telviTraDataSource.getTargetPackageName(),
                            lastState,
                            systemDataSource);
            return true;
        }
        return false;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        String callingPackage = getCallingPackageName();
        Logger2.d("StateContentProvider", "call: package = " + callingPackage
                + " / arg = " + arg
                + " / extras = " + extras
                + " / method = " + method);
        // Each collaborator is built once and reused, and holding LOCK keeps two concurrent binder
        // calls from both building the same one. The new AppUpdateManagerImpl loads its preference
        // info and registers its preference listener before any branch below can read its status.
        synchronized (LOCK) {
            if (appUpdateManager == null) {
                Context ctx = getContext();
                appUpdateManager = new AppUpdateManagerImpl(ctx);
                appUpdateManager.loadPreferenceInfo();
                appUpdateManager.registerServerInfoSharedPreferenceChangeListener();
            }
            if (telviTraDataSource == null) {
                telviTraDataSource = TileComponentProvider.provideTelviTraDataSource(getContext());
            }
            if (allowedPackageManager == null) {
                allowedPackageManager = ProviderFactory.provideAllowedPackageManager(getContext());
            }
            if (systemDataSource == null) {
                systemDataSource = SystemInjection.provideSystemDataSource(getContext());
            }
        }

        // From here on, work runs with this app's identity instead of the caller's. The finally
        // below restores the caller's identity on every way out, exceptions included.
        final long identity = Binder.clearCallingIdentity();
        try {

        // Both casts assume the factory returned these concrete implementations; any other type
        // throws ClassCastException here, before any dispatch.
        ArrayList<String> policyPackageList = ((AllowedPackageManagerImpl) allowedPackageManager).getPolicyPackageList();
        SecurityManager securityManager = ProviderFactory.provideSecurityManager(getContext());
        // Test hooks, only for the signed sample app
        if ("com.samsung.android.mdx.sample".equals(callingPackage) && ((SecurityManagerImpl) securityManager).checkSignature(policyPackageList, "com.samsung.android.mdx.sample")) {
            Bundle returnBundle = new Bundle();
            final String TEST_METHOD_SET_COMPATIBILITY = "SET_COMPATIBILITY";
            final String TEST_METHOD_ENABLE_TEST_APP_MODE = "ENABLE_TEST_APP_MODE";
            final String TEST_METHOD_ENALBLE_UPDATE_TEST_MODE = "ENABLE_UPDATE_TEST_MODE";

            if (TEST_METHOD_ENABLE_TEST_APP_MODE.equals(method)) {
                boolean testAppEnabled = extras.getBoolean("flag");
                // true points the data source at the sample package, and false points it back at
                // the default target package.
                telviTraDataSource.setTargetPackageName(testAppEnabled ? "com.samsung.android.mdx.sample" : "com.microsoft.appmanager");
            } else if (TEST_METHOD_ENALBLE_UPDATE_TEST_MODE.equals(method)) {
                final boolean updateFlagTest = extras.getBoolean("flag", false);
                // The chosen manager replaces the field for all later calls. true installs a
                // local-store manager wired to a fresh system data source, and false rebuilds the
                // regular manager with the same set-up as the lazy path above.
                if (updateFlagTest) {
                    Logger2.i(StateContentProvider.class.getSimpleName(), "[SET LocalStoreUpdateManager] Update Test Mode is TRUE");
                    Context ctx = getContext();
                    LocalStoreUpdateManagerImpl localStoreUpdateManager = new LocalStoreUpdateManagerImpl(ctx);
                    localStoreUpdateManager.setSystemDataSource(SystemInjection.provideSystemDataSource(ctx));
                    appUpdateManager = localStoreUpdateManager;
                } else {
                    Logger2.i(StateContentProvider.class.getSimpleName(), "[SET AppUpdateManager] Update Test Mode is FALSE");
                    Context ctx = getContext();
                    appUpdateManager = new AppUpdateManagerImpl(ctx);
                    appUpdateManager.loadPreferenceInfo();
                    appUpdateManager.registerServerInfoSharedPreferenceChangeListener();
                }

            } else if (TEST_METHOD_SET_COMPATIBILITY.equals(method)) {
                Logger2.i(StateContentProvider.class.getSimpleName(), "[Sample] TEST_METHOD_SET_COMPATIBILITY in");
                // A missing "status" key reads as 0, which is then passed to
                // CompatibilityStatus.valueOf.
                int compatibilityInt = extras.getInt("status");
                AppUpdateManager.CompatibilityStatus compatibility = AppUpdateManager.CompatibilityStatus.valueOf(compatibilityInt);
                appUpdateManager.setCompatibilityStatus(compatibility);

            } else {
                String originalSubMethod = getSubMethod(method);
                if (originalSubMethod == null) {
                    Logger2.e(StateContentProvider.class.getSimpleName(), "[Sample] subMethod is null from : " + method);
                    returnBundle = null;
                } else if ("checkCompatibility".equals(originalSubMethod)) {
                    // Set target library version string
                    String libraryVersion = extras.getString("versionName");
                    // Unlike the public checkCompatibility branch there is no default here, so an
                    // absent versionName is passed on as null; the version code is only logged.
                    String libraryVersionCode = extras.getString("versionCode");
                    Logger2.i(StateContentProvider.class.getSimpleName(), "[Sample lib ver] Name: " + libraryVersion + " / Code: " + libraryVersionCode);
                    telviTraDataSource.setTargetLibraryVersion(libraryVersion);

                    // Get current app compatibility status for the target library version
                    int compatibilityStatusInt = appUpdateManager.getCompatibilityStatus().toInt();
                    returnBundle.putInt("checkCompatibility", compatibilityStatusInt);

                } else if ("triggerAppUpdateUI".equals(originalSubMethod)) {
                    Logger2.i(StateContentProvider.class.getSimpleName(), "[Sample] METHOD_TRIGGER_APP_UPDATE_UI in");
                    appUpdateManager.launchAppUpdateUI(extras);

                } else if ("REQUEST_STORE_VERSION".equals(originalSubMethod)) {
                    Logger2.i(StateContentProvider.class.getSimpleName(), "[Sample] METHOD_REQUEST_STORE_VERSION in");
                    appUpdateManager.requestStoreVersion(
                            TileComponentProvider.provideDeviceInfoManager(getContext()), systemDataSource);

                } else if ("GET_STORE_VERSION".equals(originalSubMethod)) {
                    Logger2.i(StateContentProvider.class.getSimpleName(), "[Sample] METHOD_GET_STORE_VERSION in");
                    // An unset value leaves the bundle empty, but it is still returned as a
                    // non-null result.
                    AppUpdateManager.StoreAppInfo storeAppInfo = (AppUpdateManager.StoreAppInfo) appUpdateManager.getStoreLwsInfo().getValue();
                    if (storeAppInfo != null) {
                        returnBundle.putString("result", "PackageName: " + storeAppInfo.getPackageName()
                                + " VersionName: " + storeAppInfo.getVersionName()
                                + " VersionCode: " + storeAppInfo.getVersionCode()
                                + " ProductId: " + storeAppInfo.getProductId()
                                + " AppName: " + storeAppInfo.getAppName()
                                + " ContentSize: " + storeAppInfo.getContentSize()
                                + " Result: " + storeAppInfo.getResult());
                    }

                } else {
                    returnBundle = null;
                }
            }
            if (returnBundle != null) {
                Binder.restoreCallingIdentity(identity);
                return returnBundle;
            }
        }

        // Every call that reaches here, the sample package included, must pass isAvailableCaller;
        // a rejected package gets null and no state changes.
        if (!CallerValidator.isAvailableCaller(getContext(), callingPackage)) {
            Logger2.e("StateContentProvider", "Fail to isAvailableCaller() : " + callingPackage);
            Binder.restoreCallingIdentity(identity);
            return null;
        }

        // Stays null for an unlisted sub-method, for notifyConnectionState, and whenever the
        // region-switch check takes over, so those calls return null.
        Bundle outBundle = null;

        String subMethod = getSubMethod(method);
        switch (subMethod) {
            case "setStateOnAndDisconnected":
                Logger2.i("StateContentProvider", "METHOD_SET_TILE_ON_AND_DISCONNECTED in");
                // Network access is allowed before the region-switch check, so it is granted even
                // when the state is only saved.
                ChinaNetworkAccessCheckStep naclSetStep = new ChinaNetworkAccessCheckStep(getContext());
                naclSetStep.setAccessNetworkAllowed(getContext(), true);

                TelviTraDataSource.State newState = TelviTraDataSource.State.STATE_ON_DISCONNECTED;
                if (!handleChinaSettingsSwitch(newState)) {
                    // The previous state is read before setState so the analytics event reflects
                    // the transition. Coming from connected or signed-out sends one event code,
                    // and coming from first-run sends another. Coming from off, or from this same
                    // state, sends none.
                    TelviTraDataSource.State lastState = telviTraDataSource.getState();
                    if (lastState == TelviTraDataSource.State.STATE_ON_CONNECTED || lastState == TelviTraDataSource.State.STATE_ON_SIGNED_OUT) {
                        AnalyticsLogger.sendEventLog("1005");
                    } else if (lastState == TelviTraDataSource.State.STATE_FRE) {
                        AnalyticsLogger.sendEventLog("1010");
                    }

                    telviTraDataSource.setLabel("");
                    telviTraDataSource.setState(newState);

                    outBundle = new Bundle();
                }
                // Runs on both paths, so the system setting is cleared even when the state change
                // was deferred.
                setConnectedSetting(false);
                break;
            case "setStateOnAndConnected":
                Logger2.i("StateContentProvider", "NAL+ : METHOD_SET_TILE_ON_AND_CONNECTED in");
                String label = null;
                ChinaNetworkAccessCheckStep naclSetConnectedStep = new ChinaNetworkAccessCheckStep(getContext());
                naclSetConnectedStep.setAccessNetworkAllowed(getContext(), true);

                TelviTraDataSource.State newState1 = TelviTraDataSource.State.STATE_ON_CONNECTED;
                if (!handleChinaSettingsSwitch(newState1)) {
                    TelviTraDataSource.State lastState1 = telviTraDataSource.getState();
                    if (lastState1 == TelviTraDataSource.State.STATE_ON_DISCONNECTED || lastState1 == TelviTraDataSource.State.STATE_ON_SIGNED_OUT) {
                        AnalyticsLogger.sendEventLog("1004");
                    } else if (lastState1 == TelviTraDataSource.State.STATE_FRE) {
                        AnalyticsLogger.sendEventLog("1010");
                    }

                    // The label falls back to "No name" when extras are absent or have no "label"
                    // entry.
                    if (extras != null) {
                        label = extras.getString("label", "No name");
                    } else {
                        label = "No name";
                    }

                    telviTraDataSource.setLabel(label);
                    telviTraDataSource.setState(newState1);

                    outBundle = new Bundle();
                }
                // Unlike the disconnected and signed-out branches, this raises the setting only
                // when the state was actually set here, not when the region check deferred it.
                if (outBundle != null) {
                    setConnectedSetting(true);
                }
                break;
            case "setStateOnAndSignedOut":
                Logger2.i("StateContentProvider", "METHOD_SET_TILE_ON_AND_SIGNED_OUT in");
                ChinaNetworkAccessCheckStep naclSetSignedOutStep = new ChinaNetworkAccessCheckStep(getContext());
                naclSetSignedOutStep.setAccessNetworkAllowed(getContext(), true);

                TelviTraDataSource.State newState2 = TelviTraDataSource.State.STATE_ON_SIGNED_OUT;
                // Signed-out sends no analytics event, whatever the previous state was.
                if (!handleChinaSettingsSwitch(newState2)) {
                    telviTraDataSource.setLabel("");
                    telviTraDataSource.setState(newState2);
                    outBundle = new Bundle();
                }
                setConnectedSetting(false);
                break;
            case "setStateFRE":
                Logger2.i("StateContentProvider", "METHOD_SET_TILE_FRE in");
                // First-run skips the network-access step and the region check. With extras, the
                // target library version comes from "versionName" or the default string; without
                // extras, the stored version is left as it is.
                if (extras != null) {
                    String newTargetLibVersion = extras.getString("versionName", "1.0.22.10");
                    telviTraDataSource.setTargetLibraryVersion(newTargetLibVersion);
                }
                telviTraDataSource.setLabel("");
                telviTraDataSource.setState(TelviTraDataSource.State.STATE_FRE);
                outBundle = new Bundle();
                setConnectedSetting(false);
                break;
            case "setStateOff":
                // Off clears the label and the setting without any region check.
                Logger2.i("StateContentProvider", "NAL+ : METHOD_SET_TILE_OFF in");
                telviTraDataSource.setLabel("");
                telviTraDataSource.setState(TelviTraDataSource.State.STATE_OFF);
                outBundle = new Bundle();
                setConnectedSetting(false);
                break;
            case "triggerAppUpdateUI":
                Logger2.i("StateContentProvider", "METHOD_TRIGGER_APP_UPDATE_UI in");
                // true adds an analytics event before launching the update UI; both variants
                // return an empty Bundle.
                outBundle = triggerAppUpdate(true, extras);
                break;
            case "triggerAppUpdateUIWithoutLog":
                Logger2.i("StateContentProvider", "METHOD_TRIGGER_APP_UPDATE_UI_WITHOUT_LOG in");
                outBundle = triggerAppUpdate(false, extras);
                break;
            case "getState":
                Logger2.i("StateContentProvider", "METHOD_GET_STATE in");
                outBundle = new Bundle();
                TelviTraDataSource.State state = telviTraDataSource.getState();
                // On region models, the bundle carries STATE_OFF only once the first run is over
                // and the settings switch is disabled; in every other case it holds no "state"
                // key. On other models the stored state is returned as it is.
                if (RegionUtils.isChnModel()) {
                    if (!telviTraDataSource.isFirstRunState() && telviTraDataSource.isSettingsSwitchDisabled()) {
                        outBundle.putInt("state", TelviTraDataSource.State.STATE_OFF.toInt());
                    }
                } else {
                    outBundle.putInt("state", state.toInt());
                }
                break;
            case "checkCompatibility":
                Logger2.i("StateContentProvider", "METHOD_CHECK_COMPATIBILITY in");

                // Set target library version string if provided
                String libraryVersion = "1.0.22.10";
                String libraryVersionCode = "";
                if (extras != null) {
                    // Without extras, the default version string and an empty code are used. With
                    // extras, a missing versionName falls back to the default and a missing
                    // versionCode is null. The code is only logged.
                    libraryVersion = extras.getString("versionName", "1.0.22.10");
                    libraryVersionCode = extras.getString("versionCode");
                }
                Logger2.i("StateContentProvider", "[lib ver] Name: " + libraryVersion + " / Code: " + libraryVersionCode);
                telviTraDataSource.setTargetLibraryVersion(libraryVersion);

                // Get current app compatibility status for the target library version
                int compatibilityStatusInt = appUpdateManager.getCompatibilityStatus().toInt();
                Logger2.i("StateContentProvider", "CompatibilityStatus: " + compatibilityStatusInt);
                outBundle = new Bundle();
                outBundle.putInt("checkCompatibility", compatibilityStatusInt);
                break;
            case "notifyConnectionState":
                // Only mirrors the flag into the system setting. Missing extras or a missing key
                // mean disconnected, and the call returns null.
                boolean connected = extras != null && extras.getBoolean("state");
                setConnectedSetting(connected);
                break;
        }
        return outBundle;
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }

    /**
     * When isMethodCallFromLostConnectionReceiver is true, the current compatibility status is
     * mapped through UpdateTypes.getUpdateType and sent with analytics event 3000 before the
     * update UI launches. extras pass straight to launchAppUpdateUI, and the returned Bundle is
     * always new and empty.
     */
    public final Bundle triggerAppUpdate(boolean isMethodCallFromLostConnectionReceiver, Bundle extras) {
        Bundle bundle = new Bundle();

        if (isMethodCallFromLostConnectionReceiver) {
            int compatibility = appUpdateManager.getCompatibilityStatus().toInt();
            long typeOfUpdate = UpdateTypes.getUpdateType(compatibility);
            AnalyticsLogger.sendEventLog("3000", typeOfUpdate);
        }

        appUpdateManager.launchAppUpdateUI(extras);
        return bundle;
    }
}
