package com.samsung.android.mdx.telvitra.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityProviderTest {
    private static final Uri URI = Uri.parse("content://com.samsung.android.mdx.telvitra.LaunchActivity.Provider");
    private static final ComponentName SHOWN = new ComponentName("com.example.target", "com.example.target.Main");
    private static final ComponentName HIDDEN = new ComponentName("com.example.target", "com.example.target.Hidden");

    private Application app;
    private LaunchActivityProvider provider;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        provider = Robolectric.setupContentProvider(LaunchActivityProvider.class);
        addActivity(SHOWN, true);
        addActivity(HIDDEN, false);
    }

    private void addActivity(ComponentName name, boolean exported) {
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
        info.exported = exported;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
    }

    @After
    public void tearDown() {
        Callers.reset();
    }

    private Bundle call(String caller, Intent intent) {
        shadowOf(provider).setCallingPackage(caller);
        Bundle extras = new Bundle();
        extras.putParcelable("key_start_activity_intent", intent);
        return app.getContentResolver().call(URI, "LaunchActivity@start_activity", null, extras);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startActivityLaunchesTheNamedActivity() {
        Intent intent = new Intent().setComponent(SHOWN).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Callers.install(Callers.YPC, 10400, Callers.acceptedCertificate());
        assertNull(call(Callers.YPC, intent));

        Intent started = nextStarted();
        assertEquals(SHOWN, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(0, started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void refusedCallersAndTargetsStartNothing() {
        // A package outside the policy list, and the PC companion's name with another certificate.
        Callers.install(Callers.STRANGER, 10401, Callers.acceptedCertificate());
        call(Callers.STRANGER, new Intent().setComponent(SHOWN));
        Callers.install(Callers.YPC, 10400, "0badcafe");
        call(Callers.YPC, new Intent().setComponent(SHOWN));
        assertNull(nextStarted());
        // Navigation VIEW intents and activities that are not exported, even for the own package.
        call(app.getPackageName(), new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=home")));
        call(app.getPackageName(), new Intent().setComponent(HIDDEN));
        assertNull(nextStarted());
    }
}
