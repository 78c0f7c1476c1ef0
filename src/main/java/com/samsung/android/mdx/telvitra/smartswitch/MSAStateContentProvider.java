/*
 * Answers provider calls from a fixed caller list about whether account-state transfer is
 * supported, and forwards a state-hash request to another app's account-state provider.
 * getAllowedPackageList feeds checkCallerAvailable on each call before the code dispatches on the
 * sub-method.
 */
package com.samsung.android.mdx.telvitra.smartswitch;

import app.provider.BaseContentProvider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SemSystemProperties;
import android.util.Log;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;

import java.util.ArrayList;
import java.util.Objects;

public class MSAStateContentProvider extends BaseContentProvider {
    @Override
    public Bundle call(String method, String extras, Bundle state) {
        ArrayList<String> allowedPackage = getAllowedPackageList();
        // Callers that are rejected get null.
        if (checkCallerAvailable(method, extras, state, allowedPackage)) {
            return null;
        }

        Log.i("MSAStateContentProvider", getSubMethod(method) + " is called");
        Bundle bundle = new Bundle();
        String subMethod = getSubMethod(method);
        switch (subMethod) {
            case "isSupported":
                SystemDataSource systemDataSource =
                        SystemInjection.provideSystemDataSource(Objects.requireNonNull(getContext()));
                boolean isStubApp = systemDataSource.isStubApplication("com.microsoft.appmanager");
                boolean isSupported = false;
                // Support requires the target package to be installed as a non-stub app and
                // enabled, and its provider to declare the restore metadata flag as true. A
                // missing provider, missing metadata or absent key leaves the result false.
                if (!isStubApp && systemDataSource.isPackageInstalled("com.microsoft.appmanager")
                        && systemDataSource.isPackageEnabled("com.microsoft.appmanager")) {
                    ProviderInfo info = getContext().getPackageManager()
                            .resolveContentProvider("com.microsoft.appmanager.accountstateprovider",
                                    PackageManager.GET_META_DATA);
                    if (info != null && info.metaData != null
                            && info.metaData.getBoolean("com.microsoft.deviceexperiences.accounts.restore")) {
                        isSupported = true;
                    }
                }
                bundle.putBoolean("MSATransferSupported", isSupported);
                return bundle;

            case "getAnonymizedStateHash":
                try {
                    Context context = Objects.requireNonNull(getContext()).getApplicationContext();
                    if (context != null) {
                        // The other provider's bundle is returned unchanged, and it may be null.
                        Bundle result = context.getContentResolver().call(
                                Uri.parse("content://com.microsoft.appmanager.accountstateprovider"),
                                "getAnonymizedStateHash", null, null);
                        return result;
                    }
                } catch (Throwable e) {
                    Log.e("MSAStateContentProvider", "Failed to get anonymized state hash from LTW: " + e.getMessage());
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Builds a new list on each call. One package is always on it, and a test package is added
     * when ro.product_ship is anything but "true", including the "none" default used when the
     * property is unset.
     */
    public ArrayList<String> getAllowedPackageList() {
        ArrayList<String> allowedPackage = new ArrayList<>();

        allowedPackage.add("com.sec.android.easyMover");

        String shipFlag = SemSystemProperties.get("ro.product_ship", "none");
        if (!shipFlag.equals("true")) {
            String target = "com.samsung.android.mdx.smartswitchtest";
            allowedPackage.add(target);
        }
        return allowedPackage;
    }
}
