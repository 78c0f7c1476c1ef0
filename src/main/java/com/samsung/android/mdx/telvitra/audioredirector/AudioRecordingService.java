/*
 * Bound service whose onBind always hands out the same AudioStreamBinder, which is built with the
 * service itself. getContext caches the application context on first use.
 */
package com.samsung.android.mdx.telvitra.audioredirector;

import app.security.CallerValidator;

import app.audio.AudioStreamBinder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import logging.Logger2;

public class AudioRecordingService extends Service {
    public Context context = null;

    public final CallerValidator recordingState = new CallerValidator();
    public final AudioStreamBinder binder = new AudioStreamBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.d("AudioRecordingService", "onBind");
        return binder;
    }

    /**
     * The first call stores the application context; later calls return the stored value.
     */
    public final Context getContext() {
        if (context == null) {
            context = getApplicationContext();
        }
        return context;
    }
}
