package com.samsung.android.mdx.telvitra.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraBroadcastManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource.State;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraBroadcastManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TelviTraBroadcastManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tileClickIsSentToTheTargetAppsTileReceiver() {
        TelviTraBroadcastManager broadcasts = new TelviTraBroadcastManagerImpl(app);
        SystemDataSource system = SystemInjection.provideSystemDataSource(app);
        broadcasts.sendOnClickBroadcast("tile", "com.example.target", State.STATE_ON_DISCONNECTED, system);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent click = sent.get(sent.size() - 1);
        assertEquals("com.samsung.android.mdx.telvitra.Tile.onClick", click.getAction());
        assertEquals("com.example.target", click.getComponent().getPackageName());
        assertEquals("com.samsung.android.sdk.mdx.telvitra.tileservice.TelviTraTileBroadcastReceiver",
                click.getComponent().getClassName());
        assertEquals(State.STATE_ON_DISCONNECTED.toInt(), click.getIntExtra("windows_link_tile_state", -9));
        assertEquals("tile", click.getStringExtra("windows_link_tile_entry"));
    }
}
