package sem.android.view;

import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

/** Stand-in for the Samsung-only members of android.view.MotionEvent (merged into the android-all copy). */
public final class MotionEvent {
    public static android.view.MotionEvent semObtain(long downTime, long eventTime, int action, int pointerCount,
            PointerProperties[] properties, PointerCoords[] coords, int metaState, int buttonState, int displayId,
            float xPrecision, float yPrecision, int deviceId, int edgeFlags, int source, int flags) {
        return android.view.MotionEvent.obtain(downTime, eventTime, action, pointerCount, properties, coords,
                metaState, buttonState, xPrecision, yPrecision, deviceId, edgeFlags, source, displayId, flags);
    }

    private MotionEvent() {
    }
}
