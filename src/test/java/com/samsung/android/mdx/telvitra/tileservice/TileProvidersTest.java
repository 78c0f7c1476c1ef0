package com.samsung.android.mdx.telvitra.tileservice;

import static com.samsung.android.mdx.telvitra.tileservice.TileTest.*;
import static org.junit.Assert.*;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.SearchIndexablesContract;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraRepository;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.StringRes;

/** The settings and settings-search providers, as the Settings app calls them. */
@RunWith(RobolectricTestRunner.class)
public class TileProvidersTest {
    private static final Uri SETTINGS = Uri.parse("content://com.samsung.android.mdx.telvitra.Settings.Provider");
    private static final String INDEXABLE = "content://com.samsung.android.mdx.telvitra.Indexable.Provider/";

    @Before
    public void setUp() {
        installTarget(FULL_VERSION, true);
    }

    private Bundle call(Uri uri, String method, String arg, Bundle extras) {
        return app().getContentResolver().call(uri, method, arg, extras);
    }

    @Test
    public void settingsEntry_followsTheTileStateAndItsSwitchClicksTheTargetApp() {
        Robolectric.setupContentProvider(SeYourPhoneSettingProvider.class, SETTINGS.getAuthority());
        assertFalse(call(SETTINGS, "getDynamicMenuData", "mdx_windows_link", null).getBoolean("checked"));

        new TelviTraRepository(app()).setState(TelviTraDataSource.State.STATE_ON_CONNECTED);
        idle();
        assertTrue(call(SETTINGS, "getDynamicMenuData", "mdx_windows_link", null).getBoolean("checked"));

        Bundle off = new Bundle();
        off.putBoolean("checked", false);
        call(SETTINGS, "onCheckedChanged", "mdx_windows_link", off);
        assertEquals("settings", broadcasts("com.samsung.android.mdx.telvitra.Tile.onClick").get(0).getStringExtra("windows_link_tile_entry"));
    }

    @Test
    public void settingsSearch_givesOneRowThatOpensTheBridge() {
        Cursor raw = app().getContentResolver().query(Uri.parse(INDEXABLE + SearchIndexablesContract.INDEXABLES_RAW_PATH), null, null, null, null);
        assertEquals(1, raw.getCount());
        raw.moveToFirst();
        assertEquals(SeYourPhoneBridgeActivity.class.getName(), raw.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_INTENT_TARGET_CLASS));
        assertTrue(raw.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_KEYWORDS).startsWith(app().getString(StringRes.search_tag12) + ","));

        Cursor keys = app().getContentResolver().query(Uri.parse(INDEXABLE + SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH), null, null, null, null);
        keys.moveToFirst();
        assertEquals(app().getString(StringRes.settings_key_hint), keys.getString(0));

        Cursor fingerprint = app().getContentResolver().query(Uri.parse(INDEXABLE + "settings/sec_fingerprint"), null, null, null, null);
        fingerprint.moveToFirst();
        assertTrue(fingerprint.getString(0).endsWith("_" + Locale.getDefault()));
    }
}
