package compat;

import android.content.Context;
import android.view.WindowManager;

/**
 * Calls that exist only from Android R (API 30) on; callers check the version first.
 */
public final class ApiCompat {
    /** The black screen's window type; a window context must be made for the type of the windows it adds. */
    private static final int BLACK_SCREEN_WINDOW_TYPE = 2407;

    private ApiCompat() {
    }

    public static Context createWindowContext(Context displayContext) {
        return displayContext.createWindowContext(BLACK_SCREEN_WINDOW_TYPE, null);
    }

    /** The overlay is laid out over the system bars: no inset types or sides are fitted. */
    public static void adjustLayoutParams(WindowManager.LayoutParams params) {
        params.setFitInsetsTypes(0);
        params.setFitInsetsSides(0);
    }
}
