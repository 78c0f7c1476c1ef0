package com.samsung.android.knox;

/**
 * Stand-in for Samsung's Knox persona manager. Knox container user ids are 100 to 200 and the Secure Folder
 * user id is 150; the focused Knox id is settable (0: none).
 */
public class SemPersonaManager {
    private static volatile int focusedKnoxId;

    public static boolean isKnoxId(int userId) {
        return userId >= 100 && userId <= 200;
    }

    public static boolean isSecureFolderId(int userId) {
        return userId == 150;
    }

    public int getFocusedKnoxId() {
        return focusedKnoxId;
    }

    public static void setFocusedKnoxId(int userId) {
        focusedKnoxId = userId;
    }
}
