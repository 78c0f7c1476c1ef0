package com.samsung.android.mdx.telvitra.interactor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import app.res.StringRes;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

/**
 * Callers of the interactor components: packages installed in Robolectric's package manager with
 * a signing certificate, under a uid that binder calls then come from. The certificate the checks
 * accept for the PC companion package is the string resource they read.
 */
public final class Callers {
    public static final String YPC = "com.microsoft.appmanager";
    public static final String STRANGER = "com.example.stranger";

    private Callers() {
    }

    public static String acceptedCertificate() {
        return RuntimeEnvironment.getApplication().getString(StringRes.ms_official_signature);
    }

    public static void install(String packageName, int uid, String certificateHex) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(certificateHex)});
        info.signingInfo = signingInfo;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setNameForUid(uid, packageName);
    }

    /** Binder calls made from here on come from this uid. */
    public static void callFrom(int uid) {
        ShadowBinder.setCallingUid(uid);
    }

    public static void reset() {
        ShadowBinder.reset();
    }
}
