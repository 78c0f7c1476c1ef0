package sem.android.app;

/** Stand-in for the Samsung-only members of android.app.KeyguardManager (merged into the android-all copy). */
public final class KeyguardManager {
    public static boolean semIsKeyguardShowingAndNotOccluded(android.app.KeyguardManager self) {
        return self.isKeyguardLocked();
    }

    private KeyguardManager() {
    }
}
