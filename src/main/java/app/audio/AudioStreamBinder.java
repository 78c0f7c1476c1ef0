package app.audio;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.mdx.telvitra.audioredirector.AudioRecordingService;

import logging.Logger2;

/**
 * The binder AudioRecordingService returns. Its client interface (descriptor, codes) is not in the tree, so only
 * the caller check is here: a transaction from a caller that fails the signature check is refused.
 */
public class AudioStreamBinder extends Binder {
    public static final String DESCRIPTOR = "com.samsung.android.mdx.telvitra.audioredirector.IAudioStream";
    private final AudioRecordingService service;

    public AudioStreamBinder(AudioRecordingService service) {
        this.service = service;
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != INTERFACE_TRANSACTION && !service.recordingState.checkValidCallerBySignature(service.getContext())) {
            Logger2.e("AudioStreamBinder", "refused caller " + getCallingUid());
            throw new SecurityException("caller is not allowed");
        }
        return super.onTransact(code, data, reply, flags);
    }
}
