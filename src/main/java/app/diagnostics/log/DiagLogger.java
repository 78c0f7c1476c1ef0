/*
 * Static front for diagnostic logging. Until initLogger succeeds, messages go straight to the
 * Android log under the base tag; after that they pass through one shared DiagLogWriter with the
 * stored caller tag.
 */
package app.diagnostics.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public abstract class DiagLogger {
    public static DiagLogWriter logger;
    /**
     * Caller tag passed to the writer; it stays empty until initLogger accepts a tag.
     */
    public static String tag = "";

    public static int d(String message) {
        return logger == null ? Log.d("DIAGMON_SDK", message) : logger.d(tag, message);
    }

    public static int e(String message) {
        return logger == null ? Log.e("DIAGMON_SDK", message) : logger.e(tag, message);
    }

    public static int i(String message) {
        return logger == null ? Log.i("DIAGMON_SDK", message) : logger.i(tag, message);
    }

    public static void initLogger(Context context, String str) {
        try {
            // Sets up only once, and only with a non-null context and a non-empty tag; later calls
            // are ignored.
            if (logger == null && context != null && !TextUtils.isEmpty(str)) {
                tag = str;
                logger = new DiagLogWriter();
            }
        } catch (Exception e) {
            Log.e("DIAGMON_SDK", e.getMessage());
        }
    }

    public static int w(String message) {
        return logger == null ? Log.w("DIAGMON_SDK", message) : logger.w(tag, message);
    }
}
