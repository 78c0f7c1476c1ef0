package com.samsung.android.mdx.telvitra.previewmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;

import app.res.StringRes;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

/**
 * The preview-mode gate: the password and expiry date come from the policy server, which no test reaches, so
 * every password is refused and a stored preview state past its date counts as off.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewModeGateTest {
    private static final String YPC = "com.microsoft.appmanager";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void forgetSingleton() throws Exception {
        Field field = PreviewModeImpl.class.getDeclaredField("previewModeImpl");
        field.setAccessible(true);
        field.set(null, null);
    }

    private void install(String certificateHex) {
        PackageInfo info = new PackageInfo();
        info.packageName = YPC;
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(certificateHex)});
        info.signingInfo = signingInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private Bundle call(String subMethod, Bundle extras) {
        ContentProvider provider = Robolectric.setupContentProvider(PreviewModeContentProvider.class,
                "com.samsung.android.mdx.telvitra.PreviewMode.Provider");
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(YPC);
        return provider.call("previewmode@" + subMethod, null, extras);
    }

    @Test
    public void allowedCallerIsServedAndARefusedOneGetsTheRefusal() {
        install("0badc0de");
        Bundle refused = call("isPreviewModeEnabled", new Bundle());
        assertEquals(PreviewModeClosedReason.SIGNATURE_FAILURE.getValue(), refused.getInt("closedReason"));
        assertFalse(refused.containsKey("isPreviewModeEnabledValue"));

        install(app.getString(StringRes.ms_official_signature));
        Bundle served = call("isPreviewModeEnabled", new Bundle());
        assertFalse(served.containsKey("closedReason"));
        assertFalse(served.getBoolean("isPreviewModeEnabledValue"));

        // Turning preview mode on goes through the password screen.
        Bundle on = new Bundle();
        on.putBoolean("previewModeValue", true);
        call("setPreviewMode", on);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBundleExtra("previewModeBundle").getBoolean("previewModeValue"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        Bundle attempt = new Bundle();
        attempt.putBoolean("previewModeValue", true);
        attempt.putString("userPassword", "guess");

        assertEquals("set_preview_false", PreviewModeImpl.getInstance(app).setPreviewMode(attempt));
        assertFalse(PreviewModeImpl.getInstance(app).isPreviewModeEnabled());
    }

    @Test
    public void storedPreviewStatePastItsExpiryDateIsOff() {
        app.getSharedPreferences("PREVIEW_MODE_SERVICE", 0).edit()
                .putBoolean("previewModeState", true)
                .putInt("policyServerExpiredDate", 20200101)
                .apply();
        install(app.getString(StringRes.ms_official_signature));

        assertFalse(call("isPreviewModeEnabled", new Bundle()).getBoolean("isPreviewModeEnabledValue"));
    }
}
