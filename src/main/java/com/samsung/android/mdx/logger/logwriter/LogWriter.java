package com.samsung.android.mdx.logger.logwriter;

/** Where a Logger writes its lines; priority as in android.util.Log. */
public interface LogWriter {
    void write(int priority, String tag, String msg);
}
