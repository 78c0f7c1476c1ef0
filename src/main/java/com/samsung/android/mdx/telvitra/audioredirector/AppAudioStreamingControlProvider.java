/*
 * Answers content provider call() requests for per-app audio control: muting or restoring one
 * app's volume by uid, showing the volume panel, and reporting whether a package allows audio
 * playback capture. If checkCallerAvailable returns true, the call ends with null before any
 * sub-method runs. Mute and restore each build a fresh VolumeController. When mute is given a
 * client binder, it also records a VolumeDeathRecipient in a static per-uid map and links it to
 * that binder before muting.
 */
package com.samsung.android.mdx.telvitra.audioredirector;

import app.audio.VolumeController;

import app.audio.VolumeDeathRecipient;

import app.provider.BaseContentProvider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.android.mdx.semremoteappmodemanagerlib.FrameworkUtils;

import java.util.HashMap;

public class AppAudioStreamingControlProvider extends BaseContentProvider {

    /**
     * Static, so it is shared by every provider instance and guarded by synchronizing on the map
     * itself. It keys on app uid, so each uid holds at most one recipient.
     */
    public static final HashMap<Integer, VolumeDeathRecipient> deathRecipients = new HashMap<>();

    /**
     * Replaced by every mute or restore call, so it holds the controller from the most recent one.
     */
    public VolumeController volumeController;

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (checkCallerAvailable(method, arg, extras)) return null;
        // Sub-methods with no matching case fall through to return null. Only
        // checkAudioCaptureAllowed returns a bundle.
        switch (getSubMethod(method)) {
            case "muteAppAudioVolume": {
                synchronized (this) {
                    Context context = getContext();
                    volumeController = new VolumeController(context);
                }
                // Bundle.getInt gives 0 when the "appUID" key is absent.
                int appUID = extras.getInt("appUID");
                IBinder token = extras.getBinder("binder");
                // With no binder, the app is still muted, but no death recipient is stored for it.
                if (token != null) {
                    VolumeDeathRecipient volumeDeathRecipient = new VolumeDeathRecipient();
                    volumeDeathRecipient.token = token;
                    volumeDeathRecipient.appUID = appUID;
                    volumeDeathRecipient.volumeController = volumeController;
                    // Only one recipient is kept per app uid
                    synchronized (deathRecipients) {
                        VolumeDeathRecipient existingRecipient = deathRecipients.get(appUID);
                        if (existingRecipient != null) {
                            // The old recipient is released before it is replaced. Two mute calls
                            // for uid 10123 therefore leave only the second recipient in the map.
                            existingRecipient.release();
                            deathRecipients.remove(appUID);
                        }
                        deathRecipients.put(appUID, volumeDeathRecipient);
                    }
                    try {
                        // The recipient is already in the map before linking. If linking throws,
                        // the error is logged, the entry is dropped and the app is not muted.
                        token.linkToDeath(volumeDeathRecipient, 0);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        synchronized (deathRecipients) {
                            // The identity check keeps this from removing a recipient that a
                            // concurrent call has since stored for the same uid.
                            if (deathRecipients.get(appUID) == volumeDeathRecipient) {
                                deathRecipients.remove(appUID);
                            }
                        }
                        return null;
                    }
                }
                // Reached both with and without a binder, once linking has succeeded.
                volumeController.muteApplicationVolume(appUID);
            } break;
            case "restoreAppAudioVolume": {
                synchronized (this) {
                    Context context = getContext();
                    volumeController = new VolumeController(context);
                }
                int appUID = extras.getInt("appUID");
                synchronized (deathRecipients) {
                    VolumeDeathRecipient recipient = deathRecipients.get(appUID);
                    // The recipient is released, but its entry stays in the map until a later mute
                    // for the same uid replaces it.
                    if (recipient != null) recipient.release();
                }
                // Runs whether or not a recipient was recorded for this uid.
                volumeController.restoreApplicationVolume(appUID);
            } break;
            case "toggleVolumeControlUI": {
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    int volume = audioManager.semGetFineVolume(AudioManager.STREAM_MUSIC);
                    // Setting the music stream back to its own current fine volume, with
                    // FLAG_SHOW_UI, brings up the volume panel without changing the level.
                    audioManager.semSetFineVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
                }
            } break;
            case "checkAudioCaptureAllowed": {
                String packageName = extras.getString("packageName");
                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo = getContext().
                            getPackageManager().getApplicationInfo(packageName,
                                    PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // An unknown package is logged and leaves applicationInfo null, which answers false.
                Boolean allowed = applicationInfo != null && FrameworkUtils.isAudioPlaybackCaptureAllowed(applicationInfo);
                Bundle bundle = new Bundle();
                // The answer goes back under "isAllowed".
                bundle.putBoolean("isAllowed",
                        Boolean.TRUE.equals(allowed));
                return bundle;
            }
        }
        return null;
    }
}
