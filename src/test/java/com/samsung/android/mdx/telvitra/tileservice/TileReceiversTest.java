package com.samsung.android.mdx.telvitra.tileservice;

import static com.samsung.android.mdx.telvitra.tileservice.TileTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.system.impl.AppUpdateManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.res.StringRes;

/** The tile's receivers, reached by the broadcasts that the system and this app send. */
@RunWith(RobolectricTestRunner.class)
public class TileReceiversTest {
    private static final String UPDATE_STUB = "com.samsung.android.mdx.telvitra.Update.Stub";
    private static final String MESSAGE_PACKAGE_KEY = "SEC_FLOATING_FEATURE_MESSAGE_CONFIG_PACKAGE_NAME";

    @Before
    public void setUp() {
        installTarget(FULL_VERSION, true);
        tileProvider(app().getPackageName());
        // A device's feature table names its messages app, whose replacement the settings provider also watches.
        SemFloatingFeature.getInstance().set(MESSAGE_PACKAGE_KEY, "com.example.messages");
    }

    @After
    public void tearDown() {
        SemFloatingFeature.getInstance().set(MESSAGE_PACKAGE_KEY, null);
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void send(Intent intent) {
        app().sendBroadcast(intent);
        idle();
    }

    private static Intent dataCleared(String packageName) {
        return new Intent("android.intent.action.PACKAGE_DATA_CLEARED", Uri.parse("package:" + packageName))
                .setClass(app(), SeYourPhoneClearDataBroadcastReceiver.class);
    }

    @Test
    public void stubUpdate_withoutNetworkOnlyTellsTheUser() {
        offline();

        send(new Intent(UPDATE_STUB).setClass(app(), StubAppUpdateBroadcastReceiver.class));

        assertEquals(app().getString(StringRes.store_bridge_activity_network_error_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void stubUpdate_withAnUpdateDueOpensTheStore() {
        new AppUpdateManagerImpl(app()).setCompatibilityStatus(AppUpdateManager.CompatibilityStatus.NORMAL_UPDATE_NEEDED);

        send(new Intent(UPDATE_STUB).setClass(app(), StubAppUpdateBroadcastReceiver.class));

        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals("samsungapps", store.getData().getScheme());
    }

    @Test
    public void stubUpdate_withoutStoreInfoWaitsUntilTheStatusArrives() {
        send(new Intent(UPDATE_STUB).setClass(app(), StubAppUpdateBroadcastReceiver.class));
        assertNull(shadowOf(app()).getNextStartedActivity());

        new AppUpdateManagerImpl(app()).setCompatibilityStatus(AppUpdateManager.CompatibilityStatus.FORCE_UPDATE_REQUIRED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("samsungapps", shadowOf(app()).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void clearedTargetData_resetsTheTileState() {
        TelviTraRepository repository = new TelviTraRepository(app());
        repository.setState(TelviTraDataSource.State.STATE_ON_CONNECTED);

        send(dataCleared("com.example.other"));
        assertEquals(TelviTraDataSource.State.STATE_ON_CONNECTED, repository.getState());

        send(dataCleared(TARGET));
        assertEquals(TelviTraDataSource.State.STATE_DEFAULT, repository.getState());
    }

    @Test
    public void packageReplaced_tellsTheTargetApp() {
        offline();

        send(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setClass(app(), PackageReplacedReceiver.class));
        Intent replaced = broadcasts("com.samsung.android.mdx.telvitra.Package.onReplaced").get(0);
        assertEquals(TARGET, replaced.getComponent().getPackageName());
        assertEquals(app().getPackageName(), replaced.getStringExtra("windows_link_replaced_package_name"));

        Robolectric.setupContentProvider(SeYourPhoneSettingProvider.class, "com.samsung.android.mdx.telvitra.Settings.Provider");
        send(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.other")));
        assertTrue(broadcasts("com.samsung.android.mdx.telvitra.Tile.onUpdateTileState").isEmpty());
        send(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + TARGET)));
        assertEquals(TARGET, broadcasts("com.samsung.android.mdx.telvitra.Tile.onUpdateTileState").get(0).getComponent().getPackageName());
    }
}
