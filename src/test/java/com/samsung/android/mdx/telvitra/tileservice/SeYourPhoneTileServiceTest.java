package com.samsung.android.mdx.telvitra.tileservice;

import static com.samsung.android.mdx.telvitra.tileservice.TileTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringRes;

/** The quick-settings tile service as the system creates it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class SeYourPhoneTileServiceTest {
    private static final String ON_CLICK = "com.samsung.android.mdx.telvitra.Tile.onClick";
    private TelviTraRepository repository;

    @Before
    public void setUp() {
        installTarget(FULL_VERSION, true);
        tileProvider(app().getPackageName());
        repository = new TelviTraRepository(app());
    }

    private SeYourPhoneTileService listening() {
        SeYourPhoneTileService service = Robolectric.buildService(SeYourPhoneTileService.class).create().get();
        service.onStartListening();
        return service;
    }

    @Test
    public void onCreate_reportsTheConnectionAsNotConnected() {
        Settings.System.putInt(app().getContentResolver(), "ltw_connected", 1);

        SeYourPhoneTileService service = Robolectric.buildService(SeYourPhoneTileService.class).create().get();

        assertEquals(0, Settings.System.getInt(app().getContentResolver(), "ltw_connected", -1));
        assertNotNull(service.getQsTile());
    }

    @Test
    public void tileAddedAndRemoved_areStored() {
        SeYourPhoneTileService service = Robolectric.buildService(SeYourPhoneTileService.class).create().get();

        service.onTileRemoved();
        assertFalse(repository.isTileAddedState());
        service.onTileAdded();
        assertTrue(repository.isTileAddedState());
    }

    @Test
    public void onStartListening_drawsTheStoredStateAndTellsTheTargetApp() {
        call("Tile@setStateOnAndConnected", label("label", "Office PC"));

        Tile tile = listening().getQsTile();

        assertEquals(Tile.STATE_ACTIVE, tile.getState());
        assertEquals("Office PC", tile.getLabel().toString());
        Intent update = broadcasts("com.samsung.android.mdx.telvitra.Tile.onUpdateTileState").get(0);
        assertEquals(TARGET, update.getComponent().getPackageName());
    }

    @Test
    public void clickOnUnlockedDevice_sendsTheClickToTheTargetApp() {
        repository.setState(TelviTraDataSource.State.STATE_ON_DISCONNECTED);

        listening().onClick();

        Intent click = broadcasts(ON_CLICK).get(0);
        assertEquals(TARGET, click.getComponent().getPackageName());
        assertEquals("tile", click.getStringExtra("windows_link_tile_entry"));
        assertEquals(3, click.getIntExtra("windows_link_tile_state", -1));
    }

    @Test
    public void clickOnLockedDevice_waitsForUnlockThenSendsTheClick() {
        repository.setState(TelviTraDataSource.State.STATE_OFF);
        SeYourPhoneTileService service = listening();
        shadowOf(service).setLocked(true);

        service.semSetToggleButtonChecked(true);

        assertFalse(service.isLocked());
        assertEquals(1, broadcasts(ON_CLICK).get(0).getIntExtra("windows_link_tile_state", -1));
        assertEquals(Boolean.TRUE, sem.android.service.quicksettings.TileService.CHECKED.get(service));
    }

    /**
     * Robolectric 4.18.1 shadows only TileService.startActivityAndCollapse(Intent); at SDK 35 the
     * launcher takes the PendingIntent overload, whose real body needs the system's tile binder.
     * The click is followed up to that call: the panel's toggle state is fired first.
     */
    @Test
    public void firstRunClick_collapsesThePanelUpToTheUnshadowedLaunch() {
        repository.setState(TelviTraDataSource.State.STATE_FRE);
        SeYourPhoneTileService service = listening();

        assertThrows(NullPointerException.class, service::onClick);

        assertArrayEquals(new boolean[] {false, true}, sem.android.service.quicksettings.TileService.FIRED.get(service));
        assertTrue(broadcasts(ON_CLICK).isEmpty());
    }

    @Test
    public void toggleState_followsTheStoredState() {
        SeYourPhoneTileService service = listening();

        repository.setState(TelviTraDataSource.State.STATE_OFF);
        assertFalse(service.semIsToggleButtonChecked());
        repository.setState(TelviTraDataSource.State.STATE_ON_SIGNED_OUT);
        assertTrue(service.semIsToggleButtonChecked());
    }

    @Test
    public void quickPanelDetail_usesTheSystemTextColourAndOpensTheBridge() {
        Settings.System.putInt(app().getContentResolver(), "qs_detail_content_secondary_text_color", 0xFF123456);
        SeYourPhoneTileService service = listening();

        RemoteViews detail = service.semGetDetailView();
        assertEquals(LayoutRes.quick_panel_detail, detail.getLayoutId());
        View view = detail.apply(app(), new FrameLayout(app()));
        assertEquals(0xFF123456, ((TextView) view.findViewById(IdRes.qp_detail_description)).getCurrentTextColor());

        assertEquals(app().getString(StringRes.qp_detail_header), service.semGetDetailViewTitle().toString());
        Intent settings = service.semGetSettingsIntent();
        assertEquals(SeYourPhoneBridgeActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("tile", settings.getStringExtra("entry"));
    }
}
