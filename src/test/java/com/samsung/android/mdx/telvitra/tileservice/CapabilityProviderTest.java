package com.samsung.android.mdx.telvitra.tileservice;

import static com.samsung.android.mdx.telvitra.tileservice.TileTest.*;
import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.feature.SemFloatingFeature;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The capability provider as the companion app calls it. */
@RunWith(RobolectricTestRunner.class)
public class CapabilityProviderTest {
    private static final Uri CAPABILITY = Uri.parse("content://com.samsung.android.mdx.telvitra.Capability.Provider");

    @Before
    public void setUp() {
        installTarget(FULL_VERSION, true);
    }

    @After
    public void tearDown() {
        SemFloatingFeature.getInstance().set("SEC_FLOATING_FEATURE_COMMON_SUPPORT_LTW_REMOTE_APP", null);
    }

    private Bundle call(Uri uri, String method, String arg, Bundle extras) {
        return app().getContentResolver().call(uri, method, arg, extras);
    }

    @Test
    public void capabilities_answerFixedFeatureAndVersionQueries() {
        callAs(Robolectric.setupContentProvider(CapabilityContentProvider.class, CAPABILITY.getAuthority()), TARGET);
        SemFloatingFeature.getInstance().set("SEC_FLOATING_FEATURE_COMMON_SUPPORT_LTW_REMOTE_APP", "true");

        assertTrue(call(CAPABILITY, "Capability@capability_device_info", null, null).getBoolean("key_is_supported"));
        assertFalse(call(CAPABILITY, "Capability@capability_adaptive_layout", null, null).getBoolean("key_is_supported"));
        assertFalse(call(CAPABILITY, "Capability@capability_unknown", null, null).getBoolean("key_is_supported"));
        assertTrue(call(CAPABILITY, "Capability@capability_android_apps_on_windows", null, null).getBoolean("key_is_supported"));
        assertEquals(0, call(CAPABILITY, "Capability@capability_version_remote_app_mode_service", null, null).getInt("key_version"));

        callAs(Robolectric.setupContentProvider(CapabilityContentProvider.class, CAPABILITY.getAuthority()), "com.example.other");
        assertNull(call(CAPABILITY, "Capability@capability_device_info", null, null));
    }
}
