package sem.android.os;

/** Stand-in for the Samsung-only members of android.os.PowerManager (merged into the android-all copy). */
public final class PowerManager {
    public static void semWakeUp(android.os.PowerManager self, long time, int reason, String details) {
        self.wakeUp(time, reason, details);
    }

    private PowerManager() {
    }
}
