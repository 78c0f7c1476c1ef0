package com.samsung.android.mdx.telvitra.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Display;

import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lockAndScreenStateFollowKeyguardAndDisplay() {
        SystemDataSource system = SystemInjection.provideSystemDataSource(app);
        KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);
        shadowOf(keyguard).setKeyguardLocked(true);
        List<Boolean> lockChanges = new ArrayList<>();
        system.registerDeviceLockStateListener(lockChanges::add);
        assertTrue(system.isKeyguardLocked());

        shadowOf(keyguard).setKeyguardLocked(false);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), lockChanges);
        assertFalse(system.isKeyguardLocked());
        shadowOf(keyguard).setIsDeviceLocked(true);
        assertTrue(system.isDeviceLocked());

        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_OFF);
        assertFalse(system.isScreenOn());
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_ON);
        assertTrue(system.isScreenOn());
    }

    @Test
    public void stubApplicationFollowsTheMinimumVersionOfTheTargetApp() {
        SystemDataSource system = SystemInjection.provideSystemDataSource(app);
        PackageInfo old = new PackageInfo();
        old.packageName = "com.microsoft.appmanager";
        old.versionCode = 163340;
        shadowOf(app.getPackageManager()).installPackage(old);
        assertTrue(system.isStubApplication("com.microsoft.appmanager"));
        assertEquals("163340", system.getAppVersionCode("com.microsoft.appmanager"));

        old.versionCode = 163341;
        shadowOf(app.getPackageManager()).installPackage(old);
        assertFalse(system.isStubApplication("com.microsoft.appmanager"));
        // A package that is not installed counts as a stub.
        assertTrue(system.isStubApplication("com.example.absent"));
    }
}
