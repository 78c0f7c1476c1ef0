package sem.android.content.res;

/** Stand-in for the Samsung-only fields of android.content.res.Configuration (merged into the android-all copy). */
public final class Configuration {
    /** The display device type; 0 is the main display. */
    public int semDisplayDeviceType;

    private Configuration() {
    }
}
