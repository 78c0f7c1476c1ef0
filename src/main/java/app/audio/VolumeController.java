package app.audio;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Mutes and restores one application's audio by uid for app streaming. Per-uid mute is a Samsung platform
 * feature that is not in the SDK, so the muted uids are recorded here, process-wide.
 */
public class VolumeController {
    private static final Set<Integer> MUTED_UIDS = new HashSet<>();
    private final Context context;

    public VolumeController(Context context) {
        this.context = context;
    }

    public void muteApplicationVolume(int uid) {
        synchronized (MUTED_UIDS) {
            MUTED_UIDS.add(uid);
        }
    }

    public void restoreApplicationVolume(int uid) {
        synchronized (MUTED_UIDS) {
            MUTED_UIDS.remove(uid);
        }
    }

    public static boolean isApplicationMuted(int uid) {
        synchronized (MUTED_UIDS) {
            return MUTED_UIDS.contains(uid);
        }
    }
}
