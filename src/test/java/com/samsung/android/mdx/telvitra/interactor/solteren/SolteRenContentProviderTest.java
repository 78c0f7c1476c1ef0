package com.samsung.android.mdx.telvitra.interactor.solteren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SemServiceRegistry;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.wifi.SoftApConfiguration;
import android.os.Bundle;

import com.samsung.android.wifi.SemWifiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

import app.res.StringRes;
import settings.HotspotSettings;

/**
 * The instant-hotspot provider as the manifest declares it, with the platform's hotspot service
 * (the stubs/ stand-in) installed.
 */
@RunWith(RobolectricTestRunner.class)
public class SolteRenContentProviderTest {
    private static final String YPC = "com.microsoft.appmanager";
    private static final String AUTHORITY = "com.samsung.android.mdx.telvitra.SolteRen.Provider";

    private final Application context = RuntimeEnvironment.getApplication();
    private final SemWifiManager wifi = new SemWifiManager();

    @Before
    public void setUp() {
        PackageInfo ypc = new PackageInfo();
        ypc.packageName = YPC;
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(context.getString(StringRes.ms_official_signature))});
        ypc.signingInfo = signingInfo;
        shadowOf(context.getPackageManager()).installPackage(ypc);
        SemServiceRegistry.setService("sem_wifi", SemWifiManager.class, wifi);
    }

    @After
    public void tearDown() {
        SemServiceRegistry.setService("sem_wifi", SemWifiManager.class, null);
    }

    private Bundle call(String caller, String method, String key, boolean value) {
        ContentProvider provider = Robolectric.setupContentProvider(SolteRenContentProvider.class, AUTHORITY);
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(caller);
        Bundle extras = new Bundle();
        extras.putBoolean(key, value);
        extras.putString("key_instant_hotspot_rfcomm_uuid", "8ce255c0-200a-11e0-ac64-0800200c9a66");
        return provider.call("solteren@" + method, null, extras);
    }

    @Test
    public void hotspotTurnsOnWithItsConfigurationOrAnswersTheFailReason() {
        Bundle failed = call(YPC, "method_enable_hotspot", "key_enable_hotspot", true);
        assertFalse(failed.getBoolean("key_enable_hotspot_result"));
        assertEquals(1, failed.getInt("key_enable_hotspot_fail_reason"));

        wifi.setSoftApConfiguration(new SoftApConfiguration.Builder()
                .setSsid("PhoneAP")
                .setPassphrase("secret123", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK)
                .setBand(SoftApConfiguration.BAND_5GHZ)
                .build());
        Bundle on = call(YPC, "method_enable_hotspot", "key_enable_hotspot", true);
        assertTrue(on.getBoolean("key_enable_hotspot_result"));
        assertEquals("PhoneAP", on.getString("key_hotspot_ssid"));
        assertArrayEquals("secret123".toCharArray(), on.getCharArray("key_hotspot_credential"));
        assertEquals(SoftApConfiguration.SECURITY_TYPE_WPA2_PSK, on.getInt("key_hotspot_wifi_security"));
        assertEquals(SoftApConfiguration.BAND_5GHZ, on.getInt("key_hotspot_wifi_band"));
        assertTrue(wifi.isWifiApEnabled());

        call(YPC, "method_enable_hotspot", "key_enable_hotspot", false);
        assertFalse(wifi.isWifiApEnabled());
    }

    @Test
    public void capabilityAndInstantHotspotSetting() {
        assertEquals(0, call(YPC, "method_check_hotspot_capable", "", false).getInt("key_hotspot_capable_reason"));
        wifi.setWifiApSupported(false);
        assertEquals(2, call(YPC, "method_check_hotspot_capable", "", false).getInt("key_hotspot_capable_reason"));

        assertTrue(call(YPC, "method_enable_instant_hotspot", "key_instant_hotspot_enable", true)
                .getBoolean("key_hotspot_enabled_result"));
        HotspotSettings settings = new HotspotSettings(context);
        assertTrue(settings.isSolteRenEnabled());
        assertEquals("8ce255c0-200a-11e0-ac64-0800200c9a66", settings.getSolteRenRFCommUUID());
    }

    @Test
    public void refusedCallerGetsNothingAndTheHotspotStaysOff() {
        wifi.setSoftApConfiguration(new SoftApConfiguration.Builder().setSsid("PhoneAP").build());
        assertNull(call("com.example.other", "method_enable_hotspot", "key_enable_hotspot", true));
        assertNull(call("com.example.other", "method_get_hotspot_ssid", "", false));
        assertFalse(wifi.isWifiApEnabled());
    }
}
