package com.samsung.android.mdx.telvitra.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.samsung.android.feature.SemCarrierFeature;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

/** DeviceInfoContentProvider as the manifest declares it, called by the app's own package. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoContentProviderTest {
    private static final String MAX_RSSI = "CarrierFeature_SystemUI_ConfigMaxRssiLevel";
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearCarrierFeature() {
        SemCarrierFeature.getInstance().set(0, MAX_RSSI, null);
    }

    private Bundle call(String subMethod) {
        ContentProvider provider = Robolectric.setupContentProvider(DeviceInfoContentProvider.class,
                "com.samsung.android.mdx.telvitra.DeviceInfo");
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(context.getPackageName());
        return provider.call("deviceinfo@" + subMethod, null, new Bundle());
    }

    @Test
    public void answersTheDeviceValuesTheSystemReports() {
        SemCarrierFeature.getInstance().set(0, MAX_RSSI, "5");
        assertEquals(5, call("getMAXRssiLevel").getInt("KEY_BUNDLE_RSSI_LEVEL"));

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 5800L * 1024 * 1024;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        assertEquals(6, call("getHWRamSize").getInt("KEY_BUNDLE_HW_MEM_SIZE"));

        assertFalse(call("isRAMPlusOn").getBoolean("RAMPlusOnValue"));
        Settings.Global.putInt(context.getContentResolver(), "ram_expand_size", 4);
        assertTrue(call("isRAMPlusOn").getBoolean("RAMPlusOnValue"));
    }

    @Test
    public void ramPlusSettingOpensInTheDefaultPackageWithoutAFeatureValue() {
        call("openRAMPlusSetting");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.samsung.android.sm.ACTION_RAM_PLUS_SETTINGS", started.getAction());
        assertEquals("com.samsung.android.lool", started.getPackage());
    }

    @Test
    public void maxRssiLevelFallsBackToFourWithoutACarrierValue() {
        assertEquals(4, call("getMAXRssiLevel").getInt("KEY_BUNDLE_RSSI_LEVEL"));
    }
}
