package com.samsung.android.mdx.telvitra.interactor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.SemSystemProperties;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

/**
 * Makes a binder caller: a uid whose package is installed, so that the app's own caller checks
 * decide about it. The samples package is accepted by its own rule on builds that are not
 * shipping builds (ro.product_ship unset); any other package outside the policy list is refused.
 */
public final class Callers {
    public static final String SAMPLES = "com.samsung.android.mdx.sample";
    public static final String STRANGER = "com.example.stranger";

    private Callers() {
    }

    public static void callAs(int uid, String packageName) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setNameForUid(uid, packageName);
        ShadowBinder.setCallingUid(uid);
    }

    public static void reset() {
        ShadowBinder.reset();
        SemSystemProperties.set("ro.product_ship", null);
    }

    public static int myUid() {
        return Binder.getCallingUid();
    }
}
