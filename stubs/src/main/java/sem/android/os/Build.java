package sem.android.os;

/** Stand-in for the Samsung-only constants of android.os.Build (merged into the android-all copy). */
public final class Build {
    public static final class VERSION {
        public static final int SEM_INT = 3501;
        public static final int SEM_PLATFORM_INT = 150000;

        private VERSION() {
        }
    }

    private Build() {
    }
}
