package com.samsung.android.mdx.telvitra.interactor.multidisplay.zenlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import app.container.TaskInfoManager;
import appcontext.Requester;
import com.microsoft.appmanager.ContextResponseProvider;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import remote.RemoteAppModeHolder;
import zenlevel.ZenleVelManager;

/** The browser's broadcasts, once TaskInfoService's bind has enabled the receiver. */
@RunWith(RobolectricTestRunner.class)
public class ZenleVelEnableReceiverTest {
    private static final String ENABLED = "com.samsung.intent.action.SBROWSER_LINK_TO_WINDOW_ENABLED";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, ZenleVelEnableReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        ZenleVelManager.instance = null;
        TaskInfoManager.instance = null;
        ZenleVelManager.getInstance().init(app);
    }

    @After
    public void tearDown() {
        ZenleVelManager.getInstance().deinit(app);
        RemoteAppModeHolder.setForTest(null, null);
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBrowsersTabsReachTheRequesterOnceItAsked() throws Exception {
        ContextResponseProvider companion = Requester.responses();
        Requester.request(Requester.COMPANION, 2);
        broadcast(new Intent("com.samsung.intent.action.SBROWSER_LINK_TO_WINDOW_DATA")
                .putExtra("tab_count", 2).putExtra("0", tab(5L, "https://example.com/", "Example"))
                .putExtra("1", tab(7L, "https://example.org/news", "News")));

        JSONArray tabs = new JSONArray(Requester.await(companion, "browserContext").get(0).getAsString("browserContext"));
        assertEquals(2, tabs.length());
        assertEquals("Example", tabs.getJSONObject(0).getString("title"));
        assertEquals("https://example.org/news", tabs.getJSONObject(1).getString("webUri"));
    }

    private static Bundle tab(long time, String url, String title) {
        Bundle tab = new Bundle();
        tab.putLong("time_stamp", time);
        tab.putString("url", url);
        tab.putString("title", title);
        return tab;
    }

    @Test
    public void anAliveBrowserIsAnsweredOnlyWhileTaskInfoIsEnabled() {
        shadowOf(app).clearBroadcastIntents();
        broadcast(new Intent("com.samsung.intent.action.SBROWSER_IS_ALIVE"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> ENABLED.equals(i.getAction())));

        TaskInfoManager.getInstance().init(app); // as TaskInfoService's bind does
        broadcast(new Intent("com.samsung.intent.action.SBROWSER_IS_ALIVE"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> ENABLED.equals(i.getAction())));
    }
}
