/*
 * Base logger that fans each message out to a list of writers, starting with a shared logcat
 * writer; priorities 3, 4 and 6 are the android.util.Log debug, info and error levels. Debug
 * output goes through println, which adds the class, method and line taken from an Info supplied
 * by LogSystem, and it is written only in eng mode. Info and error skip that lookup and go
 * straight to the writers.
 */
package com.samsung.android.mdx.logger;

import graphics.compat.EnumNames;

import android.content.Context;

import com.samsung.android.mdx.logger.logwriter.LogWriter;
import com.samsung.android.mdx.logger.logwriter.LogcatLogWriter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Logger {
    private static final LogWriter LOGCAT = new LogcatLogWriter();
    protected static final String TAG_MDX = "";
    /**
     * Copy-on-write, so addLogWriter can run while write is iterating without disturbing the pass
     * already under way.
     */
    private final List<LogWriter> mWriters = new CopyOnWriteArrayList();
    private final LogSystem mSystem;
    boolean mIsEngMode = false;

    public Logger() {
        this.mWriters.add(LOGCAT);
        this.mSystem = LogSystem.getInstance();
        this.mIsEngMode = this.mSystem.isEngMode();
    }

    public Logger(LogSystem system) {
        this.mWriters.add(LOGCAT);
        this.mSystem = system;
        this.mIsEngMode = system.isEngMode();
    }

    private static String getClassName(String className, Info info) {
        return className == null ? info.getTag() : className;
    }

    private static String getTag(String tag, Info info) {
        return tag == null ? info.getTag() : tag;
    }

    private void println(String tag, String className, String msg) {
        Info info = this.mSystem.newInfo();
        // A null tag and a null class name each fall back to the Info tag.
        write(3, getTag(tag, info), EnumNames.buildWithStrings("(", getClassName(className, info), ".").append(info.getMethodName()).append("():").append(info.getLine()).append(") ").append(msg).toString());
    }

    private void write(int priority, String tag, String msg) {
        this.mWriters.forEach(writer -> writer.write(priority, tag, msg));
    }

    public void addLogWriter(LogWriter logWriter) {
        this.mWriters.add(logWriter);
    }

    public void d(String tag, String tagClz, String msg) {
        if (this.mIsEngMode) {
            println(tag, tagClz, msg);
        }
    }

    public void e(String tag, String tagClz, String msg) {
        write(6, tag, "(" + tagClz + ") " + msg);
    }

    public Context getAppContext() {
        return this.mSystem.getAppContext();
    }

    public void i(String tag, String tagClz, String msg) {
        write(4, tag, "(" + tagClz + ") " + msg);
    }

    public boolean isEngMode() {
        return this.mIsEngMode;
    }
}
