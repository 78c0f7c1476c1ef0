package sem.android.os;

/** Stand-in for the Samsung-only members of android.os.UserHandle (merged into the android-all copy). */
public final class UserHandle {
    public static android.os.UserHandle semOf(int userId) {
        return android.os.UserHandle.of(userId);
    }

    public static int semGetMyUserId() {
        return android.os.UserHandle.myUserId();
    }

    private UserHandle() {
    }
}
