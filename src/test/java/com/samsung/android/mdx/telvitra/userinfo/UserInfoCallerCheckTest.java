package com.samsung.android.mdx.telvitra.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;
import android.os.SemSystemProperties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

import app.res.StringRes;

/**
 * The caller check that every provider runs, through UserInfoContentProvider as the manifest
 * declares it. Callers are packages installed in Robolectric's package manager with a signing
 * certificate; the certificates the check accepts are the string resources it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCallerCheckTest {
    private static final String AUTHORITY = "com.samsung.android.mdx.telvitra.UserInfo.Provider";
    private static final String YPC = "com.microsoft.appmanager";

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetProperties() {
        SemSystemProperties.set("ro.product_ship", null);
    }

    private void install(String packageName, String certificateHex) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(certificateHex)});
        info.signingInfo = signingInfo;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private Bundle callFrom(String callingPackage, String method, int userId) {
        ContentProvider provider = Robolectric.setupContentProvider(UserInfoContentProvider.class, AUTHORITY);
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(callingPackage);
        Bundle extras = new Bundle();
        extras.putInt("userIdValue", userId);
        return provider.call(method, null, extras);
    }

    @Test
    public void allowedCallerWithTheExpectedCertificateGetsAnAnswer() {
        install(YPC, context.getString(StringRes.ms_official_signature));

        Bundle knox = callFrom(YPC, "userinfo@isKnoxUser", 150);
        assertNotNull(knox);
        assertEquals(true, knox.getBoolean("knoxUserValue"));
        Bundle owner = callFrom(YPC, "userinfo@isSecureFolderUser", 0);
        assertEquals(false, owner.getBoolean("secureFolderUserValue"));
    }

    @Test
    public void packageOutsideTheAllowedListIsRefusedEvenWithAnAcceptedCertificate() {
        install("com.example.other", context.getString(StringRes.ms_official_signature));

        assertNull(callFrom("com.example.other", "userinfo@isKnoxUser", 150));
    }

    @Test
    public void allowedNameWithAnotherCertificateOrNotInstalledIsRefused() {
        install(YPC, "0badc0de");
        assertNull(callFrom(YPC, "userinfo@isKnoxUser", 150));

        // The preview app is on the list too, but nothing of that name is installed.
        assertNull(callFrom("com.samsung.android.mdx.preview", "userinfo@isKnoxUser", 150));
        // A caller whose package can't be named gets an empty name, which is refused.
        assertNull(callFrom("", "userinfo@isKnoxUser", 150));
    }

    @Test
    public void shippingBuildRefusesTheDebugCertificateButKeepsTheOfficialOne() {
        install(YPC, context.getString(StringRes.ms_debug_signature));
        assertNotNull(callFrom(YPC, "userinfo@isKnoxUser", 150));

        SemSystemProperties.set("ro.product_ship", "true");
        assertNull(callFrom(YPC, "userinfo@isKnoxUser", 150));

        install(YPC, context.getString(StringRes.ms_official_bundle_signature));
        assertNotNull(callFrom(YPC, "userinfo@isKnoxUser", 150));
    }
}
