package sem.android.view.inputmethod;

/** Stand-in for the Samsung-only members of InputMethodManager (merged into the android-all copy). */
public final class InputMethodManager {
    /** Whether the soft keyboard is shown; no keyboard shows on this host. */
    public static boolean shown;

    public static boolean semIsInputMethodShown(android.view.inputmethod.InputMethodManager self) {
        return shown;
    }

    private InputMethodManager() {
    }
}
