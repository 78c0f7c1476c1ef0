package graphics.compat;

import android.graphics.Insets;

/** Makes the platform's Insets. */
public abstract class PlatformInsetsHelper {
    public static Insets of(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }
}
