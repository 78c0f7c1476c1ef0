package sem.android.media;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Samsung-only fine-volume members of AudioManager (merged into the android-all copy). */
public final class AudioManager {
    private static final Map<Integer, Integer> FINE_VOLUME = new HashMap<>();

    public static synchronized int semGetFineVolume(android.media.AudioManager self, int stream) {
        return FINE_VOLUME.getOrDefault(stream, self.getStreamVolume(stream) * 10);
    }

    public static synchronized void semSetFineVolume(android.media.AudioManager self, int stream, int volume, int flags) {
        FINE_VOLUME.put(stream, volume);
        self.setStreamVolume(stream, volume / 10, flags);
    }

    private AudioManager() {
    }
}
