package com.samsung.android.mdx.telvitra.tileservice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.StringRes;

/** The service-info provider and the remove-shortcut activity, which switch the launcher icon and the finder entry. */
@RunWith(RobolectricTestRunner.class)
public class LauncherIconTest {
    private static final String TARGET = "com.microsoft.appmanager";
    private static final Uri SERVICE_INFO = Uri.parse("content://com.samsung.android.mdx.telvitra.ServiceInfo.Provider");
    private static final String FINDER = "com.samsung.android.mdx.telvitra.tileservice.LinkToWidowsFinderActivity";
    private static final String DUMMY = "com.samsung.android.mdx.telvitra.tileservice.LinkToWidowsLauncherActivityDummy";

    private final Application app = RuntimeEnvironment.getApplication();

    private Bundle call(String method, Bundle extras) {
        return app.getContentResolver().call(SERVICE_INFO, method, null, extras);
    }

    private int state(String component) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, component));
    }

    /** The caller: the target app, signed with the certificate the policy list accepts. */
    private void callFrom(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = TARGET;
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature(app.getString(StringRes.ms_official_signature))});
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(Robolectric.setupContentProvider(ServiceInfoContentProvider.class, SERVICE_INFO.getAuthority()))
                .setCallingPackage(packageName);
    }

    @Test
    public void serviceInfo_answersStringsAndSwitchesTheLauncherIcon() {
        callFrom(TARGET);

        assertEquals(app.getString(StringRes.st_title), call("Info@getBrandName", null).getString("brandNameStringValue"));
        assertEquals(app.getString(StringRes.st_qp_description), call("Info@getSettingsDescription", null).getString("settingsDescriptionStringValue"));
        assertFalse(call("Info@getLauncherIconEnabled", null).getBoolean("launcherIconEnabledValue"));

        Bundle enable = new Bundle();
        enable.putBoolean("launcherIconEnabledValue", true);
        assertTrue(call("Info@setLauncherIconEnabled", enable).isEmpty());

        assertTrue(call("Info@getLauncherIconEnabled", null).getBoolean("launcherIconEnabledValue"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(FINDER));
    }

    @Test
    public void serviceInfo_refusesOtherCallers() {
        callFrom("com.example.other");

        assertNull(call("Info@getBrandName", null));
    }

    @Test
    public void removeShortcut_bringsBackTheFinderEntryAndHidesTheLauncherIcon() {
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, DUMMY), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);

        RemoveShortcutActivity activity = Robolectric.buildActivity(RemoveShortcutActivity.class,
                new Intent(Intent.ACTION_VIEW).setClass(app, RemoveShortcutActivity.class)).setup().get();

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(FINDER));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(DUMMY));
        assertTrue(activity.isFinishing());
    }
}
