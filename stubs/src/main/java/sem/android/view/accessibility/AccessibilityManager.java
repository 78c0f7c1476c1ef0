package sem.android.view.accessibility;

/** Stand-in for the Samsung-only members of AccessibilityManager (merged into the android-all copy). */
public final class AccessibilityManager {
    /** How often the device was locked through semLockNow. */
    public static int lockCount;

    public static synchronized void semLockNow(android.view.accessibility.AccessibilityManager self) {
        lockCount++;
    }

    private AccessibilityManager() {
    }
}
