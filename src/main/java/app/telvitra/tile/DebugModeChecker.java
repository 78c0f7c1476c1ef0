package app.telvitra.tile;

import android.app.Activity;
import android.widget.Toast;

import logging.Logger2;

public final class DebugModeChecker {
    public int mTotalContinueTouchCount = 0;
    public long mLastTime = 0;
    private static final int MAX_TH = 6;

    /**
     * Check if debug mode is starting
     *
     * @return true: register touch with debug mode, else false
     */
    public boolean registerTouch(Activity activity) {
        long curTime = System.currentTimeMillis();
        Logger2.d("DebugModeChecker", "checkDebugMode: curTime = " + curTime + ", lastTime = " + mLastTime
            + " / mTotalContinueTouchCount = " + mTotalContinueTouchCount);
        // Reset the count when the last touch is 3 seconds or more ago
        if (mLastTime != 0 && curTime - mLastTime >= 3000) {
            // A touch 3000 ms or more after the previous one resets the count to 0 without
            // counting itself. The very first touch (mLastTime still 0) counts as 1, so six quick
            // touches trigger.
            mTotalContinueTouchCount = 0;
        } else {
            mTotalContinueTouchCount++;
        }
        mLastTime = curTime;

        // register touch with debug mode
        if (mTotalContinueTouchCount >= MAX_TH) {
            Toast.makeText(activity, "OK good expired!!!!", Toast.LENGTH_LONG).show();
            // Zeroed after triggering, so another six touches are needed to trigger again.
            mTotalContinueTouchCount = 0;
            return true;
        }
        return false;
    }
}
