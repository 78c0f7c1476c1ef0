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
import com.samsung.android.mdx.telvitra.system.impl.DeviceInfoManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.SystemPropertyWrapperImpl;
import com.samsung.android.mdx.telvitra.system.impl.SystemRepository;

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
 * The update check of AppUpdateManagerImpl (policy request, then the two store requests) against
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
     * The store answers from its catalogue and the installed version sent: a newer store version
     * gives result 2 with that version, the same version gives result 1. The policy reply becomes
     * the cached policy and the target package list.
     */
    @Test
    public void updateCheckAnswersFromTheCatalogue() {
        AppUpdateManagerImpl manager = new AppUpdateManagerImpl(app);
        manager.requestPolicy("1.0");
        manager.requestStoreVersion(deviceInfo(), systemData());
        waitFor(() -> manager.getPolicyInfo().getValue() != null
                && manager.getStoreLwsInfo().getValue() != null && manager.getStoreYpcInfo().getValue() != null);

        AppUpdateManager.StoreAppInfo mdx = manager.getStoreLwsInfo().getValue();
        assertEquals("2", mdx.getResult());
        assertEquals("200", mdx.getVersionCode());
        assertEquals("2.0.0", mdx.getVersionName());
        assertEquals("1", manager.getStoreYpcInfo().getValue().getResult());
        assertEquals("450", server.getLastStoreRequest().query.get("mcc"));
        assertEquals("KR", server.getLastStoreRequest().query.get("cc"));
        assertEquals(6, manager.getPolicyInfo().getValue().getPeriod());
        assertEquals(6, new AppUpdateManagerImpl(app).getCachedPolicyInfo().getPeriod());
        assertEquals("1.0.0.0", new AppUpdateManagerImpl(app).getCachedPolicyInfo().getForceUpdateServiceVersion());
        assertEquals("[\"" + YPC + "\"]", app.getSharedPreferences("PREF", Context.MODE_PRIVATE).getString("policy_target_packages", null));

        // The store now has the installed version: no update.
        server.putStoreApp(new AppUpdateStubServer.StoreApp(MDX, 100, "1.0.0", "000001", "Mdx", 4096));
        AppUpdateManagerImpl next = new AppUpdateManagerImpl(app);
        next.requestStoreVersion(deviceInfo(), systemData());
        waitFor(() -> next.getStoreLwsInfo().getValue() != null);
        assertEquals("1", next.getStoreLwsInfo().getValue().getResult());
        assertEquals("1", next.getCachedLwStoreInfo().getResult());
    }

    /**
     * An error reply changes nothing: neither an HTTP error from the servers in real mode nor the
     * in-app 404 fakes chosen through the debug test mode post a result, and the earlier results,
     * the cached policy and the compatibility status stay as they were.
     */
    @Test
    public void errorReplyLeavesEarlierResults() {
        AppUpdateManagerImpl first = new AppUpdateManagerImpl(app);
        first.requestPolicy("1.0");
        first.requestStoreVersion(deviceInfo(), systemData());
        waitFor(() -> first.getPolicyInfo().getValue() != null && first.getStoreLwsInfo().getValue() != null);
        first.setCompatibilityStatus(AppUpdateManager.CompatibilityStatus.NORMAL_UPDATE_NEEDED);

        server.setPolicyError(500);
        server.setStoreError(500);
        AppUpdateManagerImpl remote = new AppUpdateManagerImpl(app);
        remote.requestPolicy("1.0");
        remote.requestStoreVersion(deviceInfo(), systemData());
        waitFor(() -> server.getLastStoreRequest() != null && server.getLastPolicyRequest() != null);
        settle();
        assertNull(remote.getPolicyInfo().getValue());
        assertNull(remote.getStoreLwsInfo().getValue());
        assertTrue(errorLogged("HTTP 500"));

        server.setPolicyError(0);
        server.setStoreError(0);
        DebugTestModeInjectorImpl testMode = new DebugTestModeInjectorImpl(app);
        testMode.setDebugActionMode(1);
        testMode.setPolicyServerTestMode(1, 2);
        testMode.setStoreServerTestMode(1, 2);
        AppUpdateManagerImpl local = new AppUpdateManagerImpl(app);
        local.requestPolicy("1.0");
        local.requestStoreVersion(deviceInfo(), systemData());
        settle();
        assertNull(local.getPolicyInfo().getValue());
        assertNull(local.getStoreLwsInfo().getValue());
        assertNull(local.getStoreYpcInfo().getValue());
        assertTrue(errorLogged("HTTP 404"));

        assertEquals(AppUpdateManager.CompatibilityStatus.NORMAL_UPDATE_NEEDED, local.getCompatibilityStatus());
        assertEquals("2", local.getCachedLwStoreInfo().getResult());
        assertEquals(6, local.getCachedPolicyInfo().getPeriod());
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
