/*
 * Answers capability queries made through ContentProvider.call with a Bundle. Each call is first
 * screened by the inherited checkCallerAvailable, and when that returns true the caller gets null.
 * Otherwise the sub-method names one capability, and the result carries either a key_is_supported
 * boolean or, for the remote app mode service, a key_version int. Some answers are fixed, while
 * others come from granted permissions, a floating feature, global settings, the SDK level,
 * telephony or the remote app mode protocol version. That protocol version is read again, after a
 * fresh init, on every check.
 */
package com.samsung.android.mdx.telvitra.tileservice;

import androidx.core.content.ContextCompat;

import app.provider.BaseContentProvider;
import app.provider.DeviceVersionInfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SemSystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.mirroring.CompanionDeviceHelper;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.mdx.telvitra.previewmode.PreviewFeatureManager;

import logging.Logger2;

import remote.RemoteAppModeHolder;

public class CapabilityContentProvider extends BaseContentProvider {
    private static final String TAG = "CapabilityContentProvider";
    /**
     * Boolean answer key used by every capability except the remote app mode service version
     * query.
     */
    private static final String KEY_IS_SUPPORTED = "key_is_supported";
    /**
     * Int answer key, set only for capability_version_remote_app_mode_service.
     */
    private static final String KEY_VERSION = "key_version";

    @Override
    public Bundle call(String method, String str, Bundle bundle) {
        // A true result here means the caller gets no bundle at all, not a bundle holding false.
        if (checkCallerAvailable(method, str, bundle)) {
            return null;
        }

        Bundle result = new Bundle();
        // A preview capability is reported as unsupported on devices missing from its model list
        PreviewFeatureManager previewFeatureManager = new PreviewFeatureManager(getContext());
        // This check runs before the switch, so it overrides every case below. For example, a
        // preview capability whose case would report true still reports false when the device is
        // not on its model list.
        if (previewFeatureManager.isCapabilityInPreviewFeatureNameList(getSubMethod(method))
                && previewFeatureManager.isCurrentDeviceNameNotOnModelList(getSubMethod(method))) {
            result.putBoolean(KEY_IS_SUPPORTED, false);
            return result;
        }

        switch (getSubMethod(method)) {
            case "capability_audio_streaming":
                // True only when this app holds both permissions. One missing grant makes the
                // answer false.
                result.putBoolean(KEY_IS_SUPPORTED,
                        ContextCompat.checkSelfPermission(getContext(), "android.permission.CAPTURE_AUDIO_OUTPUT") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getContext(), "android.permission.MODIFY_AUDIO_ROUTING") == PackageManager.PERMISSION_GRANTED);
                break;
            case "capability_companion_device_app_streaming_role":
                result.putBoolean(KEY_IS_SUPPORTED, CompanionDeviceHelper.isSupported(getContext().getApplicationContext()));
                break;
            case "capability_user_info":
            case "capability_device_info":
            case "capability_phone_plugin":
            case "capability_input_inject":
            case "capability_launch_activity":
            case "capability_drag_and_drop_broker":
            case "capability_remote_lock_simulation":
            case "capability_enabling_launcher_icon":
            case "capability_set_primary_clip":
                // These nine capabilities are reported as supported with no runtime check.
                result.putBoolean(KEY_IS_SUPPORTED, true);
                break;
            case "capability_version_remote_app_mode_service":
                // The version defaults to 0 when remote app mode is unsupported. It is also 0 when
                // init or getProtocolVersion throws, because catching Throwable covers Errors as
                // well as exceptions.
                try {
                    int version = 0;
                    if (RemoteAppModeHolder.isSupported()) {
                        // The manager is initialised before its protocol version is read, matching
                        // isProtocolVersionHigherEqualTo.
                        RemoteAppModeHolder.getRemoteAppModeManager().init(getContext());
                        version = RemoteAppModeHolder.getRemoteAppModeManager().getProtocolVersion();
                    }
                    result.putInt(KEY_VERSION, version);
                } catch (Throwable th) {
                    Logger2.e(TAG, th.toString());
                    result.putInt(KEY_VERSION, 0);
                }
                break;
            case "capability_android_apps_on_windows":
                result.putBoolean(KEY_IS_SUPPORTED, SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_LTW_REMOTE_APP"));
                break;
            case "capability_remote_task_transfer_R2_3":
            case "capability_recent_apps_R2_3":
                // The threshold is inclusive: protocol 4 or 5 gives true, and protocol 3 gives
                // false.
                result.putBoolean(KEY_IS_SUPPORTED, isProtocolVersionHigherEqualTo(4));
                break;
            case "capability_bluetooth_transport":
                result.putBoolean(KEY_IS_SUPPORTED, isProtocolVersionHigherEqualTo(6));
                break;
            case "capability_instant_hotspot":
                // The && short-circuits, so the hotspot properties and telephony are read only
                // when the protocol is at least 6.
                boolean supported = isProtocolVersionHigherEqualTo(6) && isHotspotAvailable(getContext());
                result.putBoolean(KEY_IS_SUPPORTED, supported);
                break;
            case "capability_get_last_anr":
                result.putBoolean(KEY_IS_SUPPORTED, isProtocolVersionHigherEqualTo(7));
                break;
            case "capability_adaptive_layout":
            case "capability_virtual_device_manager":
                result.putBoolean(KEY_IS_SUPPORTED, false);
                break;

            case "capability_pre_granted_permissions":
                String preGrantedPermissions = Settings.Global.getString(getContext().getContentResolver(),
                        "link_to_windows_pregranted_permissions");
                String servicePreGrantedPermissions = Settings.Global.getString(getContext().getContentResolver(),
                        "link_to_windows_service_pregranted_permissions");
                // Either global setting being non-empty is enough. When both are null or empty the
                // answer is false.
                boolean isSupported = (preGrantedPermissions != null && !preGrantedPermissions.isEmpty()) ||
                        (servicePreGrantedPermissions != null && !servicePreGrantedPermissions.isEmpty());
                result.putBoolean(KEY_IS_SUPPORTED, isSupported);
                break;
            case "capability_black_screen_control":
                result.putBoolean(KEY_IS_SUPPORTED, true);
                break;
            case "capability_tablet_support":
                result.putBoolean(KEY_IS_SUPPORTED, true);
                break;
            case "capability_ram_plus":
                // Build.VERSION_CODES.S is API 31, so devices on API 30 or lower report false.
                result.putBoolean(KEY_IS_SUPPORTED, DeviceVersionInfo.getSDKVersion() >= Build.VERSION_CODES.S);
                break;
            case "capability_proximity_sending_user_present":
                result.putBoolean(KEY_IS_SUPPORTED, isProtocolVersionHigherEqualTo(8));
                break;

            case "capability_call_support":
                result.putBoolean(KEY_IS_SUPPORTED, isCallingSupported(getContext()));
                break;

            case "capability_message_support":
                result.putBoolean(KEY_IS_SUPPORTED, isMessagingSupported(getContext()));
                break;

            case "capability_clipboard_redirector":
                result.putBoolean(KEY_IS_SUPPORTED, isClipboardRedirectorSupported(getContext()));
                break;
            // Unknown sub-methods get false. Like every case except the remote app mode version,
            // they never set key_version.
            default:
                result.putBoolean(KEY_IS_SUPPORTED, false);
        }
        return result;
    }

    /**
     * Returns false whenever remote app mode is unsupported, whatever the threshold. Otherwise it
     * initialises the manager on every call before comparing, with the threshold itself counting
     * as a pass.
     */
    public final boolean isProtocolVersionHigherEqualTo(int protocolVersion) {
        if (RemoteAppModeHolder.isSupported()) {
            RemoteAppModeHolder.getRemoteAppModeManager().init(getContext());
            return RemoteAppModeHolder.getRemoteAppModeManager().getProtocolVersion() >= protocolVersion;
        }
        return false;
    }

    /**
     * Above SDK 30 the carrier properties decide; otherwise the device needs a phone radio.
     */
    private boolean isHotspotAvailable(Context context) {
        if (DeviceVersionInfo.getSDKVersion() > Build.VERSION_CODES.R) {
            // An unset ro.carrier reads as "Unknown" and an unset ro.radio.noril as "no", so a
            // device with neither property counts as hotspot-capable. Both values are trimmed and
            // compared without regard to case.
            return !"wifi-only".equalsIgnoreCase(SemSystemProperties.get("ro.carrier", "Unknown").trim())
                    && !"yes".equalsIgnoreCase(SemSystemProperties.get("ro.radio.noril", "no").trim());
        }
        // On API 30 or lower, any phone type other than PHONE_TYPE_NONE counts as available.
        return ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE))
                .getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Gives false when there is no TelephonyManager, when ro.build.characteristics is null, or
     * when it contains "tablet". Otherwise it reports TelephonyManager.isVoiceCapable.
     */
    private boolean isCallingSupported(Context context) {
        boolean isCallingSupported = false;
        final TelephonyManager telephonyManager =
                (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            Logger2.d(TAG, "isCallingSupported: telephony is null");
            return false;
        }

        String systemProperty = SemSystemProperties.get("ro.build.characteristics");

        // This is a substring test, so a value such as "tablet,nosdcard" also keeps the result
        // false.
        if (systemProperty != null && !systemProperty.contains("tablet")) {
            isCallingSupported = telephonyManager.isVoiceCapable();
        }

        return isCallingSupported;
    }

    /**
     * Follows the same tablet and telephony rules as isCallingSupported, but reports isSmsCapable.
     */
    private boolean isMessagingSupported(Context context) {
        boolean isMessagingSupported = false;
        final TelephonyManager telephonyManager =
                (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            Logger2.d(TAG, "isMessagingSupported: telephony is null");
            return false;
        }

        String systemProperty = SemSystemProperties.get("ro.build.characteristics");

        if (systemProperty != null && !systemProperty.contains("tablet")) {
            isMessagingSupported = telephonyManager.isSmsCapable();
        }

        return isMessagingSupported;
    }

    /**
     * Supported only when the Samsung experience system feature is present and DeviceVersionInfo
     * reports One UI 2.1 or later.
     */
    private boolean isClipboardRedirectorSupported(Context context) {
        boolean isClipboardRedirectorSupported = false;
        boolean isSemAvailable = context.getPackageManager().hasSystemFeature(
                "com.samsung.feature.samsung_experience_mobile");

        if(isSemAvailable) {
            isClipboardRedirectorSupported = DeviceVersionInfo.isOneUI2_1OrLater();
        } else {
            Logger2.i(TAG, "isSemAvailable False");
        }

        // Logs the platform version whenever the result is false, whether the system feature was
        // missing or the version was too old.
        if (!isClipboardRedirectorSupported) {
            Logger2.i(TAG, "isClipboardRedirectorSupported false. Version : "+
                    DeviceVersionInfo.getSemPlatformIntValue());
        }

        return isClipboardRedirectorSupported;
    }

}
