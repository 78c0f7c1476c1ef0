package com.samsung.android.mdx.telvitra.interactor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.android.mdx.telvitra.system.SystemInjection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Boot recovery, interactorRecovery and the interactor_enabled report read the same flags. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {
    private static final Uri EXPORTED = Uri.parse("content://com.samsung.android.mdx.telvitra.ExportedInteractor.Provider");
    private static final Uri RECOVERY = Uri.parse("content://com.samsung.android.mdx.telvitra.Interactor.Provider");

    private Application app;
    private InteractorContentProvider recovery;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ExportedInteractorContentProvider.class);
        recovery = Robolectric.setupContentProvider(InteractorContentProvider.class);
        SystemInjection.provideSystemPropertyWrapper(app).setIsDragAndDropEnabled(true);
    }

    private boolean dragAndDropReported() {
        Bundle status = app.getContentResolver().call(EXPORTED, "Interactor@interactor_enabled", null, null);
        return status.getBoolean("interactor_drag_and_drop_enabled");
    }

    @Test
    public void bootRestoresTheOriginalSettings() {
        assertTrue(dragAndDropReported());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dragAndDropReported());
    }

    @Test
    public void interactorRecoveryRestoresForAllowedCallersOnly() {
        shadowOf(recovery).setCallingPackage("com.example.stranger");
        assertNull(app.getContentResolver().call(RECOVERY, "Interactor@interactorRecovery", null, null));
        assertTrue(dragAndDropReported());

        shadowOf(recovery).setCallingPackage(app.getPackageName());
        assertNotNull(app.getContentResolver().call(RECOVERY, "Interactor@interactorRecovery", null, null));
        assertFalse(dragAndDropReported());
    }
}
