package com.samsung.android.mdx.logger.logwriter;

import android.util.Log;

/** Writes to logcat. */
public final class LogcatLogWriter implements LogWriter {
    @Override
    public void write(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
