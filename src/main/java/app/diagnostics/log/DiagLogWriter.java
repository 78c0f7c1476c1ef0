/*
 * Writes Android log entries tagged with a fixed base tag plus a bracketed caller tag that is
 * rebuilt on every call. An exception during tagging or logging is logged under the base tag
 * alone, and the method returns -1.
 */
package app.diagnostics.log;

import graphics.compat.EnumNames;

import android.util.Log;

public final class DiagLogWriter {
    private static final String BASE_TAG = "DIAGMON_SDK";
    /**
     * Suffix built by the most recent setTag call and appended to the base tag.
     */
    public String tag;

    public final void setTag(String str) {
        // Rebuilt from the caller tag on each log call rather than cached.
        this.tag = EnumNames.concatThree("[605069][", str, "] ");
    }

    public int d(String callerTag, String message) {
        try {
            setTag(callerTag);
            return Log.d(BASE_TAG + this.tag, message);
        } catch (Exception e) {
            Log.e(BASE_TAG, e.getMessage());
            return -1;
        }
    }

    public int e(String callerTag, String message) {
        try {
            setTag(callerTag);
            return Log.e(BASE_TAG + this.tag, message);
        } catch (Exception e) {
            Log.e(BASE_TAG, e.getMessage());
            return -1;
        }
    }

    public int i(String callerTag, String message) {
        try {
            setTag(callerTag);
            return Log.i(BASE_TAG + this.tag, message);
        } catch (Exception e) {
            Log.e(BASE_TAG, e.getMessage());
            return -1;
        }
    }

    public int w(String callerTag, String message) {
        try {
            setTag(callerTag);
            return Log.w(BASE_TAG + this.tag, message);
        } catch (Exception e) {
            Log.e(BASE_TAG, e.getMessage());
            return -1;
        }
    }
}
