package com.samsung.android.mdx.telvitra.interactor.solteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource.State;
import com.samsung.android.remoteappmode.SemRemoteAppModeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remote.RemoteAppModeHolder;

/**
 * The system's broadcasts reach the receiver as the manifest registers it; the launcher reads the transport's settings
 * and asks the remote-app-mode platform (its stand-in here) to start or stop the RFCOMM service.
 */
@RunWith(RobolectricTestRunner.class)
public class SolteRenTriggerEventReceiverTest {
    private static final String RFCOMM_SERVICE = HotspotRFCommService.class.getName();

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        HotspotRFCommServiceTest.installTransportAndPlatform(context);
    }

    @After
    public void tearDown() {
        SemRemoteAppModeManager.installService(null);
        RemoteAppModeHolder.setForTest(null, null);
    }

    private void broadcast(Intent intent) {
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsTheServiceAndAnOffStateStopsIt() throws Exception {
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        HotspotRFCommServiceTest.await(() -> shadowOf(context).peekNextStartedService() != null);
        assertEquals(RFCOMM_SERVICE, shadowOf(context).getNextStartedService().getComponent().getClassName());

        // The app's own LTW state change, as the repository sends it.
        SystemInjection.provideTelviTraDataSource(context).setState(State.STATE_OFF);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RFCOMM_SERVICE, shadowOf(context).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void nothingStartsWhileRemoteAppModeIsUnsupported() throws Exception {
        RemoteAppModeHolder.setForTest(null, false);
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        broadcast(new Intent("com.samsung.intent.action.LTW_STATE_CHANGED")
                .putExtra("com.samsung.intent.extra.LTW_STATE", State.STATE_OFF.toInt()));
        Thread.sleep(300); // a launcher thread, had one started, has read the settings by now
        assertNull(shadowOf(context).peekNextStartedService());
        assertNull(shadowOf(context).getNextStoppedService());
    }
}
