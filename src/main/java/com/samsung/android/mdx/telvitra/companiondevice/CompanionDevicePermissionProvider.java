/*
 * Answers content provider call() requests to create, check and remove a companion device
 * association, and to request or check a media projection grant. If the keyguard is showing, an
 * association request is put off by registering an AssociationUnlockReceiver for
 * ACTION_USER_PRESENT. Otherwise the request is sent at most once per provider instance. Rejected
 * callers get null. Every other call gets a bundle, carrying any answer under "keyResult".
 */
package com.samsung.android.mdx.telvitra.companiondevice;

import app.provider.BaseContentProvider;

import app.mirroring.CompanionDeviceHelper;
import app.mirroring.ProjectionGrantCallback;
import app.mirroring.AssociationUnlockReceiver;
import app.mirroring.AssociationCallback;
import app.mirroring.ProjectionHolder;

import app.provider.DeviceVersionInfo;

import app.res.StringRes;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

public class CompanionDevicePermissionProvider extends BaseContentProvider {
    /**
     * Guards unlockReceiver and associationRequested across concurrent call() invocations.
     */
    public final Object lock = new Object();
    public final AssociationCallback associationCallback = new AssociationCallback(this);
    /**
     * Nothing in this class sets it back to false, so this instance skips any later unlocked
     * association request.
     */
    public boolean associationRequested = false;
    public BroadcastReceiver unlockReceiver;

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (checkCallerAvailable(method, arg, extras)) return null;

        // Returned empty for sub-methods that put nothing in it, and for names that match no case.
        Bundle result = new Bundle();
        switch (getSubMethod(method)) {
            case "requestAssociateWithCompanionDevice": {
                Context context = getContext().getApplicationContext();
                String appname = context.getString(StringRes.service_app_name);
                // if keyguard present, wait until device is unlocked
                if (isKeyguardLocked(context)) {
                    synchronized (lock) {
                        // Only one unlock receiver is created, so repeated requests while the
                        // device is locked do not register more.
                        if (unlockReceiver == null) {
                            unlockReceiver = new AssociationUnlockReceiver(this,
                                    appname, context);
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
                            // The registerReceiver overload that takes an export flag is used from
                            // Tiramisu on; older releases use the two-argument form.
                            if (DeviceVersionInfo.getSDKVersion()
                                    >= Build.VERSION_CODES.TIRAMISU) {
                                getContext().getApplicationContext().registerReceiver(unlockReceiver, intentFilter,
                                        Context.RECEIVER_EXPORTED);
                            } else {
                                getContext().getApplicationContext().
                                        registerReceiver(unlockReceiver, intentFilter);
                            }
                        }
                    }
                } else {
                    synchronized (lock) {
                        if (!associationRequested) {
                            // The outcome reaches associationCallback; this call's bundle stays
                            // empty.
                            CompanionDeviceHelper.requestCreateAssociation(
                                    getContext(), appname, associationCallback);
                            associationRequested = true;
                        }
                    }
                }
            } break;
            case "checkAssociationMade":
                result.putBoolean("keyResult",
                        CompanionDeviceHelper.isCDASAssociated(getContext()));
                break;
            case "requestDisassociateWithCompanionDevice":
                CompanionDeviceHelper.disassociate(getContext());
                // True when no association is left after disassociating.
                result.putBoolean("keyResult",
                        !CompanionDeviceHelper.isCDASAssociated(getContext()));
                break;
            case "requestGrantMediaProjection":
                // The grant result is delivered through ProjectionGrantCallback, not through the
                // returned bundle.
                ProjectionHolder.getInstance().grantMediaProjection(
                        getContext(), new ProjectionGrantCallback(this));
                break;
            case "checkMediaProjectionPermanentlyGranted":
                result.putBoolean("keyResult",
                        ProjectionHolder.getInstance().isPermanentlyGranted(getContext()));
                break;
        }
        return result;
    }

    /**
     * Counts as locked if any of the three checks holds. For example, a keyguard that is occluded
     * but on a locked device still returns true.
     */
    public boolean isKeyguardLocked(Context context) {
        KeyguardManager mKeyguardManager =
                (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return mKeyguardManager.semIsKeyguardShowingAndNotOccluded() ||
                mKeyguardManager.isDeviceLocked() || mKeyguardManager.isKeyguardLocked();
    }
}
