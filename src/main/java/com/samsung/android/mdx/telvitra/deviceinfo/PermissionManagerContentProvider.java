/*
 * Exposes a permission helper to callers that pass the base class check, dispatching on the
 * sub-method name. The helper is created lazily on the first accepted call, and after that call
 * the field is no longer null, so later calls reuse the same helper. Actions such as registering
 * receivers or granting a permission return null, while queries return a Bundle holding one string
 * or boolean. Only record audio and Bluetooth connect are handled individually.
 */
package com.samsung.android.mdx.telvitra.deviceinfo;

import app.provider.BaseContentProvider;

import permission.PermissionManagerHelper;

import android.Manifest;
import android.os.Bundle;

public class PermissionManagerContentProvider extends BaseContentProvider {
    /**
     * The lock is static and so shared by every instance, while the helper it guards is stored per
     * instance.
     */
    public static final Object LOCK = new Object();
    public PermissionManagerHelper permissionManager;

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (checkCallerAvailable(method, arg, extras)) {
            return null;
        }

        // Creation happens under the lock so that concurrent binder calls do not build two helpers
        // for this provider.
        synchronized (LOCK) {
            if (permissionManager == null) {
                permissionManager = new PermissionManagerHelper(getContext());
            }
        }

        // This bundle is returned only by the query cases. Actions and unknown names fall through
        // to null.
        Bundle result = new Bundle();
        switch (getSubMethod(method)) {
            case "activatePermissionManager":
                permissionManager.registerBroadcastReceivers();
                break;
            case "deactivatePermissionManager":
                permissionManager.unregisterBroadcastReceivers();
                break;
            case "getPregrantedPermissions":
                // The helper builds the string from the caller's extras, and it is returned under
                // its own key rather than the shared grant and rationale keys.
                result.putString("keyPregrantedPermissions", permissionManager.getPregrantedPermissions(extras));
                return result;
            case "grantRecordAudioPermission":
                permissionManager.grantPermission(Manifest.permission.RECORD_AUDIO);
                break;
            case "rationaleAudioRecordPermission":
                result.putBoolean("keyPermissionRationale", permissionManager.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO));
                return result;
            case "isAudioRecordPermissionGranted":
                result.putBoolean("keyPermissionGrant", permissionManager.isPermissionGranted(Manifest.permission.RECORD_AUDIO));
                return result;
            case "IsAudioRecordPermissionPromptedUserBefore":
                result.putBoolean("keyPermissionHasPromptedUserBefore", permissionManager.getHasPromptedUserBefore(Manifest.permission.RECORD_AUDIO));
                return result;
            case "grantBluetoothConnectPermission":
                permissionManager.grantPermission(Manifest.permission.BLUETOOTH_CONNECT);
                break;
            case "rationaleBluetoothConnectPermission":
                result.putBoolean("keyPermissionRationale", permissionManager.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT));
                return result;
            case "isBluetoothConnectPermissionGranted":
                result.putBoolean("keyPermissionGrant", permissionManager.isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT));
                return result;
            case "IsBluetoothConnectPromptedUserBefore":
                result.putBoolean("keyPermissionHasPromptedUserBefore", permissionManager.getHasPromptedUserBefore(Manifest.permission.BLUETOOTH_CONNECT));
                return result;
        }

        return null;
    }
}
