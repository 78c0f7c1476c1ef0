package com.samsung.android.mdx.telvitra.audioredirector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Bundle;

import app.audio.VolumeController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

@RunWith(RobolectricTestRunner.class)
public class AppAudioStreamingControlProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearRecipients() {
        AppAudioStreamingControlProvider.deathRecipients.clear();
    }

    private Bundle call(String subMethod, Bundle extras) {
        ContentProvider provider = Robolectric.setupContentProvider(AppAudioStreamingControlProvider.class,
                "com.samsung.android.mdx.telvitra.AppAudioStreamingControl.Provider");
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(app.getPackageName());
        return provider.call("audio@" + subMethod, null, extras);
    }

    @Test
    public void volumeUiToggleKeepsTheFineVolume() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.semSetFineVolume(AudioManager.STREAM_MUSIC, 73, 0);

        call("toggleVolumeControlUI", null);

        assertEquals(73, audio.semGetFineVolume(AudioManager.STREAM_MUSIC));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void muteLastsUntilRestoreOrTheCallersDeath() {
        Bundle extras = new Bundle();
        extras.putInt("appUID", 10123);
        extras.putBinder("binder", new Binder());
        call("muteAppAudioVolume", extras);
        assertTrue(VolumeController.isApplicationMuted(10123));
        call("restoreAppAudioVolume", extras);
        assertFalse(VolumeController.isApplicationMuted(10123));

        call("muteAppAudioVolume", extras);
        AppAudioStreamingControlProvider.deathRecipients.get(10123).binderDied();
        assertFalse(VolumeController.isApplicationMuted(10123));
    }

    @Test
    public void audioCaptureOfAnUnknownPackageIsNotAllowed() {
        Bundle extras = new Bundle();
        extras.putString("packageName", "com.example.absent");
        assertFalse(call("checkAudioCaptureAllowed", extras).getBoolean("isAllowed"));
    }
}
