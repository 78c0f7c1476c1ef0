package com.samsung.android.mdx.telvitra.interactor.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import clipboard.RoutineActions;

import com.samsung.android.mdx.telvitra.interactor.Callers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ClipboardRedirectorContentProviderTest {
    private static final Uri URI = Uri.parse("content://com.samsung.android.mdx.telvitra.ClipboardRedirector.Provider");

    private Application app;
    private ClipboardRedirectorContentProvider provider;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test is a new process: the shared clipboard repository is made anew with this application.
        RoutineActions.clipboardRepository = null;
        provider = Robolectric.setupContentProvider(ClipboardRedirectorContentProvider.class);
    }

    private Bundle call(String caller, String method, Bundle extras) {
        shadowOf(provider).setCallingPackage(caller);
        return app.getContentResolver().call(URI, "ClipboardRequest@" + method, null, extras);
    }

    @Test
    public void textClipSetThroughTheProviderIsReadBack() {
        String self = app.getPackageName();
        assertNotNull(call(self, "addClipboardUpdateListener", new Bundle()));
        Bundle extras = new Bundle();
        extras.putParcelable("clipData", ClipData.newPlainText("pc", "copied on the PC"));
        assertNotNull(call(self, "setPrimaryClip", extras));

        assertTrue(call(self, "hasPrimaryClip", null).getBoolean("hasPrimaryClip"));
        ClipData clip = call(self, "getPrimaryClip", null).getParcelable("clipData");
        assertEquals("copied on the PC", clip.getItemAt(0).getText().toString());
        assertEquals("text/plain", call(self, "getPrimaryClipDescription", null)
                .<android.content.ClipDescription>getParcelable("clipDescription").getMimeType(0));
    }

    @Test
    public void refusedCallerAndCallsBeforeAListenerGetNull() {
        assertNull(call("com.example.stranger", "addClipboardUpdateListener", new Bundle()));
        // This provider gets its repository with its first listener; before that a read answers null.
        assertNull(call(app.getPackageName(), "getPrimaryClip", null));
        assertNull(call(app.getPackageName(), "noSuchMethod", null));
    }

    private long changeMessages() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.samsung.android.mdx.telvitra.ClipboardRedirector.OnPrimaryClipChanged".equals(i.getAction())
                        && "com.microsoft.appmanager".equals(i.getPackage()))
                .count();
    }

    @Test
    public void clipChangesReachTheTargetPackageWhileTheServiceIsBound() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The service calls its own provider; Robolectric does not name the calling package itself.
        shadowOf(provider).setCallingPackage(app.getPackageName());
        ServiceController<ClipboardRedirectorService> service =
                Robolectric.buildService(ClipboardRedirectorService.class, new Intent()).create().bind();

        clipboard.setPrimaryClip(ClipData.newPlainText("phone", "copied on the phone"));
        shadowOf(Looper.getMainLooper()).idle();
        long whileBound = changeMessages();
        service.unbind();
        clipboard.setPrimaryClip(ClipData.newPlainText("phone", "copied again"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, whileBound);
        assertEquals(1, changeMessages());
    }

    @Test
    public void clipSetByThePcIsNotAnnouncedBack() {
        shadowOf(provider).setCallingPackage(app.getPackageName());
        Robolectric.buildService(ClipboardRedirectorService.class, new Intent()).create().bind();
        Callers.install(Callers.YPC, 10600, Callers.acceptedCertificate());
        Bundle extras = new Bundle();
        extras.putParcelable("clipData", ClipData.newPlainText("pc", "copied on the PC"));

        assertNotNull(call(Callers.YPC, "setPrimaryClip", extras));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, changeMessages());
    }
}
