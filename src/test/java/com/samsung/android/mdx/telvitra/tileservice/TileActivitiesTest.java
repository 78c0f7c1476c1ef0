package com.samsung.android.mdx.telvitra.tileservice;

import static com.samsung.android.mdx.telvitra.tileservice.TileTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.system.impl.AppUpdateManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.res.IdRes;
import app.tile.CheckStep;
import app.res.StringRes;

/** The bridge and store-bridge activities, started as the tile and settings start them. */
@RunWith(RobolectricTestRunner.class)
public class TileActivitiesTest {
    @Before
    public void setUp() {
        // Robolectric keeps a class's statics between tests: no check dialog is up at the start.
        CheckStep.dialogShowing = false;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
    }

    private static Intent entry(String entry) {
        return new Intent().putExtra("entry", entry);
    }

    @Test
    public void bridge_opensTheTargetAppsLandingPageWithTheEntry() {
        installTarget(FULL_VERSION, true);
        new TelviTraRepository(app()).setState(TelviTraDataSource.State.STATE_ON_CONNECTED);

        SeYourPhoneBridgeActivity activity = start(SeYourPhoneBridgeActivity.class, entry("tile"));

        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(LANDING, launched.getComponent().getClassName());
        assertEquals("tile", launched.getStringExtra("entry"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridge_sendsAStubTargetToTheStorePage() {
        installTarget(STUB_VERSION, true);

        SeYourPhoneBridgeActivity activity = start(SeYourPhoneBridgeActivity.class, entry("tips"));

        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeYourPhoneStoreBridgeActivity.class.getName(), launched.getComponent().getClassName());
        assertEquals("tips", launched.getStringExtra("entry"));
    }

    @Test
    public void relativeLink_picksTheEntryFromTheFlowId() {
        installTarget(STUB_VERSION, true);
        SeYourPhoneRelativeLinkBridgeActivity stub = start(SeYourPhoneRelativeLinkBridgeActivity.class, new Intent().putExtra("flowId", 9030));
        Intent store = shadowOf(stub).getNextStartedActivity();
        assertEquals(SeYourPhoneStoreBridgeActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("relative_link_connection", store.getStringExtra("entry"));

        installTarget(FULL_VERSION, true);
        SeYourPhoneRelativeLinkBridgeActivity full = start(SeYourPhoneRelativeLinkBridgeActivity.class, new Intent());
        Intent landing = shadowOf(full).getNextStartedActivity();
        assertEquals(LANDING, landing.getComponent().getClassName());
        assertEquals("relative_link", landing.getStringExtra("entry"));
        assertTrue(full.isFinishing());
    }

    @Test
    public void storeBridge_updateButtonOpensTheStoreAndThePageCloses() {
        installTarget(STUB_VERSION, true);
        tileProvider(app().getPackageName());
        new AppUpdateManagerImpl(app()).setCompatibilityStatus(AppUpdateManager.CompatibilityStatus.FORCE_UPDATE_REQUIRED);

        SeYourPhoneStoreBridgeActivity activity = start(SeYourPhoneStoreBridgeActivity.class, entry("settings"));
        String guide = ((TextView) activity.findViewById(IdRes.store_bridge_activity_guide_update)).getText().toString();
        assertTrue(guide.contains(app().getString(StringRes.st_title)));

        activity.findViewById(IdRes.store_bridge_activity_button_update).performClick();
        idle();

        assertEquals("samsungapps", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(IdRes.progress_bar).getVisibility());
    }

    @Test
    public void storeBridge_updateWithoutNetworkOpensTheNoNetworkPopup() {
        installTarget(STUB_VERSION, true);
        tileProvider(app().getPackageName());
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        SeYourPhoneStoreBridgeActivity activity = start(SeYourPhoneStoreBridgeActivity.class, entry("settings"));
        activity.findViewById(IdRes.store_bridge_activity_button_update).performClick();
        idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app().getString(StringRes.store_bridge_activity_no_network_connection_popup_title),
                shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storeBridge_ypcEntryAsksForTheUpdateWithoutAPage() {
        installTarget(STUB_VERSION, true);

        // The page finishes in onCreate, so the system goes on to onDestroy without resuming it.
        SeYourPhoneStoreBridgeActivity activity = Robolectric.buildActivity(SeYourPhoneStoreBridgeActivity.class,
                entry("ypc").setClass(app(), SeYourPhoneStoreBridgeActivity.class)).create().get();

        Intent update = broadcasts("com.samsung.android.mdx.telvitra.Update.Stub").get(0);
        assertEquals(StubAppUpdateBroadcastReceiver.class.getName(), update.getComponent().getClassName());
        assertEquals("ypc", update.getStringExtra("entry"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeBridge_disabledStubOffersItsAppSettings() {
        installTarget(STUB_VERSION, false);

        SeYourPhoneStoreBridgeActivity activity = start(SeYourPhoneStoreBridgeActivity.class, entry("tile"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + TARGET, settings.getDataString());
        assertTrue(activity.isFinishing());
    }
}
