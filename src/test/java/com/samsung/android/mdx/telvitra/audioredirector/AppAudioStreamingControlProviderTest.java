package com.samsung.android.mdx.telvitra.audioredirector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemClock;

import app.audio.AudioStreamBinder;

import com.samsung.android.mdx.telvitra.interactor.Callers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowContentProvider;

@RunWith(RobolectricTestRunner.class)
public class AppAudioStreamingControlProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static final int APP_UID = 10123;
    private static final int PC_UID = 10077;

    @After
    public void clearRecipients() {
        AppAudioStreamingControlProvider.deathRecipients.clear();
        ShadowAudioRecord.clearSource();
        Callers.reset();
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

    /** As the PC companion: a transaction on the recording service's binder. */
    private static Parcel transact(IBinder binder, int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        binder.transact(code, data, reply, 0);
        data.recycle();
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    private static Parcel startArguments(int appUid, ParcelFileDescriptor output) throws IOException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(AudioStreamBinder.DESCRIPTOR);
        data.writeInt(appUid);
        data.writeInt(1);
        output.writeToParcel(data, 0);
        // The service holds its own copy now.
        output.close();
        return data;
    }

    /** The app plays these bytes; the recorder of its looped-back audio reads them, then waits for more. */
    private static void appPlays(byte[] played, List<AudioRecord> records) {
        int[] position = {0};
        ShadowAudioRecord.AudioRecordSource source = new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean isBlocking) {
                int count = Math.min(size, played.length - position[0]);
                if (count == 0) {
                    SystemClock.sleep(5);
                }
                System.arraycopy(played, position[0], buffer, offset, count);
                position[0] += count;
                return count;
            }
        };
        // Robolectric asks for the source on every read.
        ShadowAudioRecord.setSourceProvider(record -> {
            if (!records.contains(record)) {
                records.add(record);
            }
            return source;
        });
    }

    private static byte[] readFromPipe(ParcelFileDescriptor readEnd, int length) throws Exception {
        byte[] received = new byte[length];
        int total = 0;
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(readEnd)) {
            for (int wait = 0; wait < 500 && total < length; wait++) {
                int count = in.read(received, total, length - total);
                if (count > 0) {
                    total += count;
                } else {
                    Thread.sleep(10);
                }
            }
        }
        assertEquals(length, total);
        return received;
    }

    @Test
    public void mutedAppsAudioStreamsToTheCompanionUntilRestoreOrTheCallersDeath() throws Exception {
        AudioManager audio = app.getSystemService(AudioManager.class);
        Bundle extras = new Bundle();
        extras.putInt("appUID", APP_UID);
        extras.putBinder("binder", new Binder());
        call("muteAppAudioVolume", extras);
        assertTrue(shadowOf(audio).isAnyAudioPolicyRegistered());

        byte[] played = new byte[2 * 3200 + 100];
        for (int i = 0; i < played.length; i++) {
            played[i] = (byte) (i * 7);
        }
        List<AudioRecord> records = new ArrayList<>();
        appPlays(played, records);
        IBinder binder = Robolectric.buildService(AudioRecordingService.class).create().get().onBind(new Intent());
        Callers.install(Callers.YPC, PC_UID, Callers.acceptedCertificate());
        Callers.callFrom(PC_UID);
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        assertEquals(1, transact(binder, AudioStreamBinder.TRANSACTION_start, startArguments(APP_UID, pipe[1])).readInt());

        assertArrayEquals(played, readFromPipe(pipe[0], played.length));
        AudioRecord record = records.get(0);
        // The recorder takes the mix that the mute loops back, in the configured format.
        assertEquals(MediaRecorder.AudioSource.REMOTE_SUBMIX, record.getAudioSource());
        assertEquals(44100, record.getSampleRate());
        assertEquals(2, record.getChannelCount());

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(AudioStreamBinder.DESCRIPTOR);
        transact(binder, AudioStreamBinder.TRANSACTION_stop, data);
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
        call("restoreAppAudioVolume", extras);
        assertFalse(shadowOf(audio).isAnyAudioPolicyRegistered());

        call("muteAppAudioVolume", extras);
        AppAudioStreamingControlProvider.deathRecipients.get(APP_UID).binderDied();
        assertFalse(shadowOf(audio).isAnyAudioPolicyRegistered());
    }

    @Test
    public void refusedCallerGetsNoStream() throws Exception {
        IBinder binder = Robolectric.buildService(AudioRecordingService.class).create().get().onBind(new Intent());
        Callers.install(Callers.STRANGER, PC_UID + 1, Callers.acceptedCertificate());
        Callers.callFrom(PC_UID + 1);
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        assertThrows(SecurityException.class,
                () -> transact(binder, AudioStreamBinder.TRANSACTION_start, startArguments(APP_UID, pipe[1])));
    }

    @Test
    public void audioCaptureOfAnUnknownPackageIsNotAllowed() {
        Bundle extras = new Bundle();
        extras.putString("packageName", "com.example.absent");
        assertFalse(call("checkAudioCaptureAllowed", extras).getBoolean("isAllowed"));
    }
}
