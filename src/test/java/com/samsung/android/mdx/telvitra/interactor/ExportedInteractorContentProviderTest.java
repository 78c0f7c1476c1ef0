package com.samsung.android.mdx.telvitra.interactor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraRepository;
import com.samsung.android.mdx.telvitra.tileservice.StateContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExportedInteractorContentProviderTest {
    private static final Uri EXPORTED = Uri.parse("content://com.samsung.android.mdx.telvitra.ExportedInteractor.Provider");

    @Test
    public void isYourPhoneConnectedFollowsTheTileState() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ExportedInteractorContentProvider.class);
        // The tile provider is asked from inside the app; Robolectric does not name the caller itself.
        shadowOf(Robolectric.setupContentProvider(StateContentProvider.class)).setCallingPackage(app.getPackageName());
        TelviTraRepository state = new TelviTraRepository(app);

        state.setState(TelviTraDataSource.State.STATE_ON_DISCONNECTED);
        assertFalse(app.getContentResolver().call(EXPORTED, "Interactor@isYourPhoneConnected", null, null)
                .getBoolean("keyYourPhoneConnectedState"));
        state.setState(TelviTraDataSource.State.STATE_ON_CONNECTED);
        assertTrue(app.getContentResolver().call(EXPORTED, "Interactor@isYourPhoneConnected", null, null)
                .getBoolean("keyYourPhoneConnectedState"));
    }
}
