package com.samsung.android.mdx.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.mdx.appupdate.common.impl.DebugTestModeInjectorImpl;
import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.impl.DeviceInfoManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.LocalStoreUpdateManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.SystemRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * The update test mode's manager: its store check answers from the in-app 200 fake chosen in the
 * debug test mode, and the update UI it launches is the sample installer.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreUpdateManagerTest {

    @Test
    public void storeCheckUsesTheLocalFakeAndLaunchesTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("PREF_SA_KEY", Context.MODE_PRIVATE).edit().putString("SAMSUNG_ACCOUNT_CC", "KR").commit();
        DebugTestModeInjectorImpl testMode = new DebugTestModeInjectorImpl(app);
        testMode.setDebugActionMode(1);
        testMode.setStoreServerTestMode(1, 0);
        testMode.setStoreServiceVersion("7.7.7");
        SystemDataSource system = new SystemRepository(app);
        DeviceInfoManagerImpl device = new DeviceInfoManagerImpl(app);
        device.setSystemDataSource(system);

        LocalStoreUpdateManagerImpl manager = new LocalStoreUpdateManagerImpl(app);
        manager.setSystemDataSource(system);
        manager.requestStoreVersion(device, system);
        long end = System.currentTimeMillis() + 10_000;
        while (manager.getStoreLwsInfo().getValue() == null || !ShadowToast.showedToast("requestService finished")) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppUpdateManager.StoreAppInfo info = (AppUpdateManager.StoreAppInfo) manager.getStoreLwsInfo().getValue();
        assertEquals("999999999", info.getVersionCode());
        assertEquals("7.7.7", info.getVersionName());
        assertEquals("2", info.getResult());

        manager.launchAppUpdateUI(null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.samsung.android.mdx.sample.view.InstallerActivity", started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }
}
