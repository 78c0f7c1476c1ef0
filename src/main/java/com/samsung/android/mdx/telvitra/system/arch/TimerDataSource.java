/*
 * Schedules a Runnable at an interval, removes it by the same reference, and closes.
 */
package com.samsung.android.mdx.telvitra.system.arch;

public interface TimerDataSource {
    void startTimer(Runnable r, long interval);
    void removeTimer(Runnable r);
    void close();
}
