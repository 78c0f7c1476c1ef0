package com.samsung.android.mdx.semremoteappmodemanagerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher.ITaskChangeListener;
import com.samsung.android.remoteappmode.SemRemoteAppModeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library over the platform's remote-app-mode service. */
@RunWith(RobolectricTestRunner.class)
public class RemoteAppModeManagerTest {
    private Application app;
    private SemRemoteAppModeManager platform;
    private RemoteAppModeManager manager;

    /** Counts recent-task updates. */
    private static final class Updates implements ITaskChangeListener {
        int count;

        @Override
        public void onRecentTaskStackUpdated() {
            count++;
        }

        @Override
        public void onTaskDisplayChanged(int taskId, int displayId) {
        }

        @Override
        public void onTaskPlayed(int taskId, int displayId) {
        }

        @Override
        public void onTaskRemoved(int taskId) {
        }

        @Override
        public void onTaskTriedToGoToBackground(int taskId, int displayId) {
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        platform = new SemRemoteAppModeManager(app);
        SemRemoteAppModeManager.installService(platform);
        manager = new RemoteAppModeManager();
        manager.init(app);
    }

    @After
    public void tearDown() {
        SemRemoteAppModeManager.installService(null);
    }

    @Test
    public void aVirtualDisplayIsCreatedWatchedAndReleased() {
        Display display = manager.createVirtualDisplay(app, "com.example.notes", 1280, 720, 160, null);
        assertNotNull(display);
        DisplayManager displays = app.getSystemService(DisplayManager.class);
        assertEquals("com.example.notes", displays.getDisplay(display.getDisplayId()).getName());
        assertEquals(display, manager.getVirtualDisplay(display.getDisplayId()));

        manager.releaseVirtualDisplay(display.getDisplayId());
        assertNull(manager.getVirtualDisplay(display.getDisplayId()));
        assertNull(displays.getDisplay(display.getDisplayId()));
    }

    @Test
    public void taskUpdatesReachEveryListenerUntilItIsUnregistered() {
        Updates first = new Updates();
        Updates second = new Updates();
        manager.registerTaskChangedListener(app, first);
        manager.registerTaskChangedListener(app, second);
        platform.notifyRecentTaskListUpdated();
        assertEquals(1, first.count);
        assertEquals(1, second.count);

        manager.unregisterTaskChangedListener(first);
        platform.notifyRecentTaskListUpdated();
        assertEquals(1, first.count);
        assertEquals(2, second.count);
    }
}
