/*
 * Marker interface with no methods. TimerRunnable casts its listener to BlackScreenTimerCallback
 * to call it.
 */
package com.samsung.android.continuity.blackscreen;

public interface BurnInTimerListener {
}
