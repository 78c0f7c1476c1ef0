package com.samsung.android.mdx.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.samsung.android.mdx.appupdate.common.impl.DebugTestModeInjectorImpl;
import com.samsung.android.mdx.appupdate.core.common.ServerEndpoints;
import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;
import com.samsung.android.mdx.telvitra.system.arch.DeviceInfoManager;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.impl.AppUpdateManagerImpl;
import app.telvitra.tile.TileComponentProvider;
import app.tile.AppUpdateViewModelImpl;
import com.samsung.android.mdx.telvitra.system.impl.DeviceInfoManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.SystemPropertyWrapperImpl;
import com.samsung.android.mdx.telvitra.system.impl.SystemRepository;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import stubs.server.AppUpdateStubServer;

/**
 * The update check (policy request, then the two store requests of AppUpdateManagerImpl) against
 * the replacement policy and store servers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckTest {
    private static final String MDX = "com.samsung.android.mdx";
    private static final String YPC = "com.microsoft.appmanager";

    private AppUpdateStubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppUpdateStubServer.start(0);
        server.setPollPeriod(6);
        server.setForceUpdateVersion("service", "1.0.0.0");
        server.setForceUpdateVersion("library", "1.0.0.0");
        server.setForceUpdateVersion("ypc", "1.0.0.0");
        server.putTargetPackage(YPC, true);
        server.putTargetPackage("com.samsung.android.mdx.sample", false);
        server.putStoreApp(new AppUpdateStubServer.StoreApp(MDX, 200, "2.0.0", "000001", "Mdx", 4096));
        server.putStoreApp(new AppUpdateStubServer.StoreApp(YPC, 300, "3.0.0", "000002", "Companion", 8192));
        System.setProperty(ServerEndpoints.KEY_POLICY_URL, server.url());
        System.setProperty(ServerEndpoints.KEY_STORE_URL, server.url() + "/");
        // A cached account country code, so the check does not bind the sign-in service.
        app.getSharedPreferences("PREF_SA_KEY", Context.MODE_PRIVATE).edit().putString("SAMSUNG_ACCOUNT_CC", "KR").commit();
        install(MDX, 100);
        install(YPC, 300);
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperator("45005");
    }

    private void install(String packageName, int versionCode) {
        if (MDX.equals(packageName)) {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(MDX).versionCode = versionCode;
            return;
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionCode / 100 + ".0.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerEndpoints.KEY_POLICY_URL);
        System.clearProperty(ServerEndpoints.KEY_STORE_URL);
        server.close();
    }

    /**
     * The update check as the tile runs it (AppUpdateViewModelImpl from the tile's component
     * provider): the policy reply becomes the cached policy and target list, the store answers from
     * its catalogue and the installed version sent, and the compatibility status is computed from
     * that: a newer store version gives NORMAL_UPDATE_NEEDED, the same version COMPATIBLE.
     */
    @Test
    public void updateCheckGivesCompatibilityFromTheCatalogue() {
        AppUpdateViewModelImpl viewModel = runUpdateCheck();
        AppUpdateManager manager = viewModel.appUpdateManager;

        AppUpdateManager.StoreAppInfo mdx = (AppUpdateManager.StoreAppInfo) manager.getStoreLwsInfo().getValue();
        assertEquals("2", mdx.getResult());
        assertEquals("200", mdx.getVersionCode());
        assertEquals("1", ((AppUpdateManager.StoreAppInfo) manager.getStoreYpcInfo().getValue()).getResult());
        assertEquals("450", server.getLastStoreRequest().query.get("mcc"));
        assertEquals("KR", server.getLastStoreRequest().query.get("cc"));
        assertEquals(AppUpdateManager.CompatibilityStatus.NORMAL_UPDATE_NEEDED, new AppUpdateManagerImpl(app).getCompatibilityStatus());
        assertEquals(6, new AppUpdateManagerImpl(app).getCachedPolicyInfo().getPeriod());
        assertEquals("[\"" + YPC + "\"]", app.getSharedPreferences("PREF", Context.MODE_PRIVATE).getString("policy_target_packages", null));

        // The store now has the installed version: no update.
        server.putStoreApp(new AppUpdateStubServer.StoreApp(MDX, 100, "1.0.0", "000001", "Mdx", 4096));
        viewModel.updateAppUpdateCache(app, true);
        waitFor(() -> "1".equals(((AppUpdateManager.StoreAppInfo) manager.getStoreLwsInfo().getValue()).getResult()));
        assertEquals(AppUpdateManager.CompatibilityStatus.COMPATIBLE, new AppUpdateManagerImpl(app).getCompatibilityStatus());
        viewModel.unregisterUpdateInfoListener();
    }

    /** A companion library below the policy's minimum forces the companion's update, though the app itself is recent enough. */
    @Test
    public void libraryBelowThePolicyMinimumForcesTheUpdate() {
        server.setForceUpdateVersion("library", "2.0.0.0");
        server.putStoreApp(new AppUpdateStubServer.StoreApp(YPC, 400, "4.0.0", "000002", "Companion", 8192));
        new TelviTraRepository(app).setTargetLibraryVersion("1.0.0.0");
        AppUpdateViewModelImpl viewModel = runUpdateCheck();
        AppUpdateManager manager = viewModel.appUpdateManager;

        assertEquals(AppUpdateManager.CompatibilityStatus.FORCE_UPDATE_REQUIRED, new AppUpdateManagerImpl(app).getCompatibilityStatus());
        viewModel.unregisterUpdateInfoListener();
    }

    /**
     * An error reply changes nothing: neither an HTTP error from the servers in real mode nor the
     * in-app 404 fakes chosen through the debug test mode post a result, and the computed
     * compatibility status, the cached store info and the cached policy stay as they were.
     */
    @Test
    public void errorReplyLeavesEarlierResults() {
        AppUpdateViewModelImpl viewModel = runUpdateCheck();
        viewModel.unregisterUpdateInfoListener();
        assertEquals(AppUpdateManager.CompatibilityStatus.NORMAL_UPDATE_NEEDED, new AppUpdateManagerImpl(app).getCompatibilityStatus());

        server.setPolicyError(500);
        server.setStoreError(500);
        AppUpdateManagerImpl remote = new AppUpdateManagerImpl(app);
        remote.requestPolicy("1.0");
        remote.requestStoreVersion(deviceInfo(), systemData());
        waitFor(() -> errorLogged("HTTP 500"));
        settle();
        assertNull(remote.getPolicyInfo().getValue());
        assertNull(remote.getStoreLwsInfo().getValue());

        server.setPolicyError(0);
        server.setStoreError(0);
        DebugTestModeInjectorImpl testMode = new DebugTestModeInjectorImpl(app);
        testMode.setDebugActionMode(1);
        testMode.setPolicyServerTestMode(1, 2);
        testMode.setStoreServerTestMode(1, 2);
        AppUpdateManagerImpl local = new AppUpdateManagerImpl(app);
        local.requestPolicy("1.0");
        local.requestStoreVersion(deviceInfo(), systemData());
        waitFor(() -> errorLogged("HTTP 404"));
        settle();
        assertNull(local.getPolicyInfo().getValue());
        assertNull(local.getStoreLwsInfo().getValue());
        assertNull(local.getStoreYpcInfo().getValue());

        assertEquals(AppUpdateManager.CompatibilityStatus.NORMAL_UPDATE_NEEDED, local.getCompatibilityStatus());
        assertEquals("2", local.getCachedLwStoreInfo().getResult());
        assertEquals(6, local.getCachedPolicyInfo().getPeriod());
    }

    /** The tile's update check, with its listener registered, once the policy and both store answers are in. */
    private AppUpdateViewModelImpl runUpdateCheck() {
        AppUpdateViewModelImpl viewModel = TileComponentProvider.provideAppComponent(app);
        AppUpdateManager manager = viewModel.appUpdateManager;
        viewModel.registerUpdateInfoListener();
        viewModel.updateAppUpdateCache(app, true);
        waitFor(() -> manager.getPolicyInfo().getValue() != null
                && manager.getStoreLwsInfo().getValue() != null && manager.getStoreYpcInfo().getValue() != null);
        return viewModel;
    }

    /** The device and system sources as the tile's component provider wires them. */
    private DeviceInfoManager deviceInfo() {
        DeviceInfoManagerImpl deviceInfoManager = new DeviceInfoManagerImpl(app);
        deviceInfoManager.setSystemPropertyWrapper(new SystemPropertyWrapperImpl(app, new SystemRepository(app)));
        deviceInfoManager.setSystemDataSource(new SystemRepository(app));
        return deviceInfoManager;
    }

    private SystemDataSource systemData() {
        return new SystemRepository(app);
    }

    private static boolean errorLogged(String text) {
        return ShadowLog.getLogsForTag("AppUpdateManagerImpl").stream()
                .anyMatch(log -> log.type == Log.ERROR && log.msg.contains(text));
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
