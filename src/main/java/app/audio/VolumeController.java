package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiopolicy.AudioMix;
import android.media.audiopolicy.AudioMixingRule;
import android.media.audiopolicy.AudioPolicy;

import app.audio.config.AudioEncoderConfig;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

/**
 * Mutes and restores one application's audio by uid for app streaming. A mute registers an audio policy with the
 * platform whose mix takes the uid's audio and loops it back instead of playing it, in the format of
 * AudioEncoderConfig; a restore unregisters it. The registered policies are kept here, process-wide, because the
 * platform only unregisters or records from a policy through its own handle.
 */
public class VolumeController {
    private static final Map<Integer, AudioPolicy> LOOPBACK_POLICIES = new HashMap<>();
    private final Context context;

    public VolumeController(Context context) {
        this.context = context;
    }

    public void muteApplicationVolume(int uid) {
        synchronized (LOOPBACK_POLICIES) {
            if (LOOPBACK_POLICIES.containsKey(uid)) {
                return;
            }
            AudioMix mix = new AudioMix.Builder(new AudioMixingRule.Builder()
                    .addMixRule(AudioMixingRule.RULE_MATCH_UID, uid).build())
                    .setFormat(recordFormat())
                    .setRouteFlags(AudioMix.ROUTE_FLAG_LOOP_BACK)
                    .build();
            AudioPolicy policy = new AudioPolicy.Builder(context).addMix(mix).build();
            if (context.getSystemService(AudioManager.class).registerAudioPolicy(policy) != AudioManager.SUCCESS) {
                Logger2.e("VolumeController", "mute of " + uid + " not registered");
                return;
            }
            LOOPBACK_POLICIES.put(uid, policy);
        }
    }

    public void restoreApplicationVolume(int uid) {
        synchronized (LOOPBACK_POLICIES) {
            AudioPolicy policy = LOOPBACK_POLICIES.remove(uid);
            if (policy != null) {
                context.getSystemService(AudioManager.class).unregisterAudioPolicy(policy);
            }
        }
    }

    private static AudioFormat recordFormat() {
        // The channel config (12) is the stereo mask both for the mix's output and for the recorder's input.
        return new AudioFormat.Builder()
                .setEncoding(AudioEncoderConfig.getAudioFormat())
                .setSampleRate(AudioEncoderConfig.getRecordSampleRate())
                .setChannelMask(AudioEncoderConfig.getChannelConfig())
                .build();
    }

    /**
     * A recorder of the audio that the mute loops back for this uid, or null while the uid is not muted. It
     * captures the remote submix at the mix's address ("addr=" and its registration, as the platform tags it).
     */
    public static AudioRecord createLoopbackRecord(int uid) {
        AudioPolicy policy;
        synchronized (LOOPBACK_POLICIES) {
            policy = LOOPBACK_POLICIES.get(uid);
        }
        if (policy == null) {
            return null;
        }
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setInternalCapturePreset(MediaRecorder.AudioSource.REMOTE_SUBMIX)
                .addTag("addr=" + policy.getMixes().get(0).getRegistration())
                .build();
        return new AudioRecord.Builder()
                .setAudioAttributes(attributes)
                .setAudioFormat(recordFormat())
                .setBufferSizeInBytes(AudioEncoderConfig.getBufferSizeInBytes())
                .build();
    }
}
