/*
 * Exposes clipboard operations to other packages through ContentProvider.call. Each request lazily
 * builds the security and policy helpers, then rejects callers that are neither this app nor pass
 * checkSignature against the policy package list. It then dispatches a sub-method to a
 * ClipboardRepository and returns the result in a Bundle. The repository is set only by
 * registerClipboardListener, which takes a shared instance from RoutineActions, so the
 * add-listener request must come before reads or writes; until then those sub-methods throw and
 * the catch returns null. sendOnPrimaryClipChangedMessage broadcasts a clip-change action to a
 * single package.
 */
package com.samsung.android.mdx.telvitra.interactor.clipboard;

import app.policy.AllowedPackageManager;
import clipboard.ClipboardPrimaryClipListener;
import clipboard.RoutineActions;
import factory.ProviderFactory;
import logging.Logger2;
import app.provider.BaseContentProvider;
import app.provider.DeviceVersionInfo;
import app.caller.SecurityManager;
import app.security.AllowedPackageManagerImpl;
import app.security.SecurityManagerImpl;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.mdx.telvitra.system.impl.ClipboardRepository;
import com.samsung.android.mdx.telvitra.system.impl.ClipboardRepositoryROrPrior;
import com.samsung.android.mdx.telvitra.system.impl.ClipboardRepositorySOrLater;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraRepository;

import java.util.ArrayList;

public class ClipboardRedirectorContentProvider extends BaseContentProvider {
    private static final String TAG = "ClipboardRedirectorContentProvider";
    /**
     * Static, so it is shared by every instance of this provider and serializes the lazy creation
     * of helpers in call.
     */
    public static final Object LOCK = new Object();
    public TelviTraRepository telviTraRepository;
    /**
     * Set only by registerClipboardListener; call reads it for every clipboard sub-method.
     */
    public ClipboardRepository clipboardRepository;
    /**
     * Holds the single current listener, which is replaced on each registration.
     */
    public ClipboardPrimaryClipListener clipboardListener;
    public SecurityManager securityManager;
    public AllowedPackageManager allowedPackageManager;

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle callResult = new Bundle();

        // Each helper is created at most once even when binder threads call concurrently;
        // clipboardRepository is deliberately not created here.
        synchronized (LOCK) {
            if (securityManager == null) {
                securityManager = ProviderFactory.provideSecurityManager(getContext());
            }
            if (telviTraRepository == null) {
                telviTraRepository = new TelviTraRepository(getContext());
            }
            if (allowedPackageManager == null) {
                allowedPackageManager = ProviderFactory.provideAllowedPackageManager(getContext());
            }
        }
        try {
            String callingPackage = getCallingPackageName();
            // A rejected caller gets null, the same result as an unknown sub-method or any
            // exception, rather than an empty Bundle.
            if (!isAvailableCaller(callingPackage)) {
                Logger2.i(TAG, "isAvailableCaller Fail(callingPackage) : " + callingPackage);
                return null;
            }
            String subMethod = getSubMethod(method);
            Logger2.i(TAG, "call: method = " + method + " / subMethod = " + subMethod);
            switch (subMethod) {
                case "getPrimaryClipDescription":
                    callResult.putParcelable("clipDescription", clipboardRepository.getClipDescription());
                    break;
                case "getPrimaryClip":
                    callResult.putParcelable("clipData", clipboardRepository.getPrimaryClip(callingPackage));
                    break;
                case "hasPrimaryClip":
                    callResult.putBoolean("hasPrimaryClip", clipboardRepository.hasPrimaryClip());
                    break;
                case "getContextId":
                    callResult.putString("getContextId", clipboardRepository.getContextId());
                    break;
                case "setPrimaryClip":
                    // If extras is null, the NullPointerException is caught below and null is
                    // returned.
                    ClipData clipData = extras.getParcelable("clipData");
                    clipboardRepository.setPrimaryClip(clipData);
                    break;
                case "addClipboardUpdateListener":
                    registerClipboardListener();
                    break;
                case "removeClipboardUpdateListener":
                    // Guarded because a remove can arrive before any add, while the repository is
                    // still null.
                    if (clipboardRepository != null) {
                        clipboardRepository.removeClipboardListener(clipboardListener);
                    }
                    break;
                // Unknown sub-methods return null, not an empty Bundle.
                default:
                    return null;
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
            return null;
        }

        return callResult;
    }

    /**
     * One repository is shared through RoutineActions and built on first use for the running SDK.
     * Each call removes any earlier listener before adding a new one, so at most one stays
     * registered.
     */
    public final void registerClipboardListener() {
        Context context = getContext();
        ClipboardRepository repository;
        // shared repository, created once for the running SDK level
        synchronized (RoutineActions.class) {
            if (RoutineActions.clipboardRepository == null) {
                // API level 30 and below gets ROrPrior, 31 and above gets SOrLater; for example,
                // SDK 31 takes the second branch.
                if (DeviceVersionInfo.getSDKVersion() <= 30) {
                    RoutineActions.clipboardRepository = new ClipboardRepositoryROrPrior(context);
                } else {
                    RoutineActions.clipboardRepository = new ClipboardRepositorySOrLater(context);
                }
            }
            repository = RoutineActions.clipboardRepository;
        }
        clipboardRepository = repository;
        if (clipboardListener != null) {
            clipboardRepository.removeClipboardListener(clipboardListener);
        }
        clipboardListener = new ClipboardPrimaryClipListener(this);
        clipboardRepository.addClipboardListener(clipboardListener);
    }

    public boolean isAvailableCaller(String callingPackage) {
        // The app's own package passes without any policy lookup.
        if (callingPackage.equals(getContext().getPackageName())) {
            return true;
        }
        //whitelist check
        ArrayList<String> allowedPackageList = ((AllowedPackageManagerImpl) allowedPackageManager).getPolicyPackageList();
        if (!((SecurityManagerImpl) securityManager).checkSignature(allowedPackageList, callingPackage)) {
            Logger2.e(TAG, "Signature check fail : " + callingPackage);
            return false;
        }
        return true;
    }

    public void sendOnPrimaryClipChangedMessage(String callingPackageName) {
        // setPackage limits the broadcast to callingPackageName, so no other app receives the
        // clip-change notice.
        Intent intent = new Intent("com.samsung.android.mdx.telvitra.ClipboardRedirector.OnPrimaryClipChanged");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(callingPackageName);
        getContext().sendBroadcast(intent);

        Logger2.d(TAG, "sendOnPrimaryClipChangedBroadcast called : " + intent.getAction());
    }
}
