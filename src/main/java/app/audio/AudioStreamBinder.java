package app.audio;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import app.audio.config.AudioEncoderConfig;

import com.samsung.android.mdx.telvitra.audioredirector.AudioRecordingService;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import logging.Logger2;

/**
 * The binder AudioRecordingService returns. The client interface is not in the tree, so the descriptor and codes
 * are this project's own (as in app.mirroring.ScreenMirroringStub). A caller that fails the signature check is
 * refused first. start streams one app's audio, looped back by its mute (VolumeController), into the caller's
 * file descriptor: raw PCM as recorded, or AAC frames with ADTS headers when AudioEncoderConfig.encoderOn.
 */
public class AudioStreamBinder extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.samsung.android.mdx.telvitra.audioredirector.IAudioStream";
    public static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 1;
    private static final int[] ADTS_SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    private static final long CODEC_TIMEOUT_US = 10000;
    private final AudioRecordingService service;
    private AudioRecord audioRecord;
    private Thread streamThread;
    private volatile boolean streaming;

    public AudioStreamBinder(AudioRecordingService service) {
        this.service = service;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Streams the audio of a muted app into output until stop; false when the uid is not muted. */
    public synchronized boolean start(int uid, ParcelFileDescriptor output) {
        stop();
        AudioRecord record = output == null ? null : VolumeController.createLoopbackRecord(uid);
        if (record == null) {
            Logger2.e("AudioStreamBinder", "no looped-back audio of " + uid);
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Logger2.e("AudioStreamBinder", "close failed: " + e);
                }
            }
            return false;
        }
        audioRecord = record;
        streaming = true;
        streamThread = new Thread(() -> stream(record, output), "AudioStream");
        streamThread.start();
        return true;
    }

    public synchronized void stop() {
        if (streamThread == null) {
            return;
        }
        streaming = false;
        // A read blocked in the recorder returns once it stops.
        audioRecord.stop();
        try {
            streamThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.release();
        audioRecord = null;
        streamThread = null;
    }

    private void stream(AudioRecord record, ParcelFileDescriptor output) {
        byte[] buffer = new byte[AudioEncoderConfig.getBufferSizeInBytes()];
        MediaCodec encoder = null;
        try (OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(output)) {
            if (AudioEncoderConfig.getEncoderOn()) {
                encoder = startEncoder();
            }
            record.startRecording();
            while (streaming) {
                int read = record.read(buffer, 0, buffer.length);
                if (read < 0) {
                    Logger2.e("AudioStreamBinder", "read failed: " + read);
                    break;
                }
                if (encoder == null) {
                    out.write(buffer, 0, read);
                } else if (read > 0) {
                    encode(encoder, buffer, read, out);
                }
            }
        } catch (IOException | RuntimeException e) {
            Logger2.e("AudioStreamBinder", "stream ended: " + e);
        } finally {
            if (encoder != null) {
                encoder.stop();
                encoder.release();
            }
        }
    }

    private static MediaCodec startEncoder() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(AudioEncoderConfig.getMimeType(),
                AudioEncoderConfig.getEncoderSampleRate(), AudioEncoderConfig.getChannelCount());
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, AudioEncoderConfig.getAacProfile());
        format.setInteger(MediaFormat.KEY_BIT_RATE, AudioEncoderConfig.getBitRate());
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, AudioEncoderConfig.getBufferSizeInBytes());
        MediaCodec encoder = MediaCodec.createEncoderByType(AudioEncoderConfig.getMimeType());
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        return encoder;
    }

    private static void encode(MediaCodec encoder, byte[] pcm, int length, OutputStream out) throws IOException {
        int inputIndex = encoder.dequeueInputBuffer(CODEC_TIMEOUT_US);
        if (inputIndex >= 0) {
            ByteBuffer input = encoder.getInputBuffer(inputIndex);
            input.clear();
            input.put(pcm, 0, length);
            encoder.queueInputBuffer(inputIndex, 0, length, System.nanoTime() / 1000, 0);
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int outputIndex = encoder.dequeueOutputBuffer(info, 0); outputIndex >= 0;
                outputIndex = encoder.dequeueOutputBuffer(info, 0)) {
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                byte[] frame = new byte[7 + info.size];
                writeAdtsHeader(frame);
                ByteBuffer encoded = encoder.getOutputBuffer(outputIndex);
                encoded.position(info.offset);
                encoded.get(frame, 7, info.size);
                out.write(frame);
            }
            encoder.releaseOutputBuffer(outputIndex, false);
        }
    }

    /** The 7-byte ADTS header (no CRC) that frames one AAC access unit of frame.length bytes in a byte stream. */
    private static void writeAdtsHeader(byte[] frame) {
        int profile = AudioEncoderConfig.getAacProfile() - 1;
        int rateIndex = 0;
        while (rateIndex < ADTS_SAMPLE_RATES.length - 1 && ADTS_SAMPLE_RATES[rateIndex] != AudioEncoderConfig.getEncoderSampleRate()) {
            rateIndex++;
        }
        int channels = AudioEncoderConfig.getChannelCount();
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;
        frame[2] = (byte) ((profile << 6) | (rateIndex << 2) | (channels >> 2));
        frame[3] = (byte) (((channels & 3) << 6) | (frame.length >> 11));
        frame[4] = (byte) ((frame.length >> 3) & 0xFF);
        frame[5] = (byte) (((frame.length & 7) << 5) | 0x1F);
        frame[6] = (byte) 0xFC;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != INTERFACE_TRANSACTION && !service.recordingState.checkValidCallerBySignature(service.getContext())) {
            Logger2.e("AudioStreamBinder", "refused caller " + getCallingUid());
            throw new SecurityException("caller is not allowed");
        }
        switch (code) {
            case TRANSACTION_start: {
                data.enforceInterface(DESCRIPTOR);
                int uid = data.readInt();
                ParcelFileDescriptor output = data.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null;
                boolean result = start(uid, output);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_stop:
                data.enforceInterface(DESCRIPTOR);
                stop();
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
