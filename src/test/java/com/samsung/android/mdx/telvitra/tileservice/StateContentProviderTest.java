package com.samsung.android.mdx.telvitra.tileservice;

import static com.samsung.android.mdx.telvitra.tileservice.TileTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SemSystemProperties;
import android.provider.Settings;

import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;
import com.samsung.android.mdx.telvitra.system.impl.AppUpdateManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Tile provider's call() as the companion app (or this app itself) reaches it. */
@RunWith(RobolectricTestRunner.class)
public class StateContentProviderTest {
    private TelviTraRepository repository;

    @Before
    public void setUp() {
        installTarget(FULL_VERSION, true);
        tileProvider(TARGET);
        repository = new TelviTraRepository(app());
    }

    @After
    public void tearDown() {
        SemSystemProperties.set("ro.product_ship", null);
    }

    private int ltwConnected() {
        return Settings.System.getInt(app().getContentResolver(), "ltw_connected", -1);
    }

    @Test
    public void connectedWithLabel_isReportedByGetStateAndShownAsLabel() {
        assertNotNull(call("Tile@setStateOnAndConnected", label("label", "Study PC")));

        assertEquals(2, call("Tile@getState", null).getInt("state"));
        assertEquals("Study PC", repository.getLabel());
        assertEquals(1, ltwConnected());
    }

    @Test
    public void disconnectedSignedOutFreAndOff_setTheirStateAndClearTheLabel() {
        call("Tile@setStateOnAndConnected", label("label", "Study PC"));

        call("Tile@setStateOnAndDisconnected", null);
        assertEquals(3, call("Tile@getState", null).getInt("state"));
        assertEquals(0, ltwConnected());
        assertNotEquals("Study PC", repository.getLabel());

        call("Tile@setStateOnAndSignedOut", null);
        assertEquals(4, call("Tile@getState", null).getInt("state"));

        call("Tile@setStateFRE", label("versionName", "1.0.23.1"));
        assertEquals(0, call("Tile@getState", null).getInt("state"));
        assertEquals("1.0.23.1", repository.getTargetLibraryVersion());

        call("Tile@setStateOff", null);
        assertEquals(1, call("Tile@getState", null).getInt("state"));
    }

    @Test
    public void checkCompatibility_keepsTheLibraryVersionAndAnswersTheStatus() {
        new AppUpdateManagerImpl(app()).setCompatibilityStatus(AppUpdateManager.CompatibilityStatus.NORMAL_UPDATE_NEEDED);

        Bundle result = call("Compatibility@checkCompatibility", label("versionName", "1.0.24.3"));

        assertEquals(3, result.getInt("checkCompatibility"));
        assertEquals("1.0.24.3", repository.getTargetLibraryVersion());
    }

    @Test
    public void notifyConnectionState_writesTheSettingAndAnswersNothing() {
        Bundle extras = new Bundle();
        extras.putBoolean("state", true);

        assertNull(call("Tile@notifyConnectionState", extras));
        assertEquals(1, ltwConnected());
    }

    @Test
    public void triggerAppUpdateUI_opensTheStoreAndClosesTheBridgePage() {
        call("Compatibility@triggerAppUpdateUI", null);

        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals("samsungapps", store.getData().getScheme());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, broadcasts("com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneStoreBridgeActivity.action").size());

        call("Compatibility@triggerAppUpdateUIWithoutLog", null);
        assertEquals("samsungapps", shadowOf(app()).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void unknownCaller_isRefusedAndChangesNothing() {
        tileProvider("com.example.other");

        assertNull(call("Tile@setStateOnAndConnected", label("label", "Other")));
        assertEquals(-1, repository.getState().toInt());
    }

    @Test
    public void sampleApp_testHooksOnlyOnNonShippingBuilds() {
        tileProvider("com.samsung.android.mdx.sample");
        Bundle flag = new Bundle();
        flag.putBoolean("flag", true);
        Bundle status = new Bundle();
        status.putInt("status", 2);

        SemSystemProperties.set("ro.product_ship", "true");
        assertNull(call("ENABLE_TEST_APP_MODE", flag));
        assertEquals(TARGET, repository.getTargetPackageName());

        SemSystemProperties.set("ro.product_ship", "false");
        assertNotNull(call("ENABLE_TEST_APP_MODE", flag));
        assertEquals("com.samsung.android.mdx.sample", repository.getTargetPackageName());
        call("SET_COMPATIBILITY", status);
        assertEquals(2, call("Compatibility@checkCompatibility", label("versionName", "1.0.0.0")).getInt("checkCompatibility"));
    }
}
