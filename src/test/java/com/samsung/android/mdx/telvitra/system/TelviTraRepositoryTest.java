package com.samsung.android.mdx.telvitra.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TelviTraRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void stateIsKeptPerTargetPackageAndBroadcastToThisApp() {
        TelviTraDataSource repository = SystemInjection.provideTelviTraDataSource(app);
        repository.registerSharedPreferenceChangeListener();
        repository.setTargetPackageName("com.example.first");
        repository.setState(State.STATE_ON_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(State.STATE_ON_CONNECTED, repository.getState());
        assertEquals(State.STATE_ON_CONNECTED, repository.getStateLiveData().getValue());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent changed = sent.get(sent.size() - 1);
        assertEquals("com.samsung.intent.action.LTW_STATE_CHANGED", changed.getAction());
        assertEquals(app.getPackageName(), changed.getPackage());
        assertEquals(State.STATE_ON_CONNECTED.getValue(),
                changed.getIntExtra("com.samsung.intent.extra.LTW_STATE", -9));

        repository.setTargetPackageName("com.example.second");
        assertEquals(State.STATE_DEFAULT, repository.getState());
        assertTrue(repository.isFirstRunState());
    }
}
