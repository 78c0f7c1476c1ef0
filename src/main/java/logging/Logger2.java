package logging;

import android.util.Log;

/** The app's log: every logging call of the tree goes through these static methods to android.util.Log. */
public final class Logger2 {
    private static final String TAG = "Mdx";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    private Logger2() {
    }
}
