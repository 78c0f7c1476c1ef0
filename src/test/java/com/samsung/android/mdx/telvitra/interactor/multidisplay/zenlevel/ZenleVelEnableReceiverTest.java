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
import app.context.ContextTypeHolder;
import appcontext.AppContextData;
import appcontext.AppContextHandler;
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
    public void theBrowsersTabsReachTheAppContextServiceOnceItAsked() {
        ContextTypeHolder request = new ContextTypeHolder();
        request.setType(2);
        AppContextHandler.handler.onContextRequest(request);
        Bundle tab = new Bundle();
        tab.putLong("time_stamp", 5L);
        tab.putString("url", "https://example.com/");
        tab.putString("title", "Example");
        broadcast(new Intent("com.samsung.intent.action.SBROWSER_LINK_TO_WINDOW_DATA")
                .putExtra("tab_count", 1).putExtra("0", tab));

        AppContextData sent = AppContextHandler.handler.getLastSentAppContext();
        assertEquals(1, sent.getBrowserContexts().size());
        assertEquals("Example", sent.getBrowserContexts().get(0).getTitle());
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
