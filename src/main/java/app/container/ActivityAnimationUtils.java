/*
 * Reports whether an activity options bundle has animation type 13. If it does, sanitizing
 * replaces the whole bundle with null.
 */
package app.container;

import android.os.Bundle;

public abstract class ActivityAnimationUtils {
    public static boolean isAnimationTypeRemote(Bundle bundle) {
        boolean result = false;

        // A null bundle, or one without the animation type key, counts as not remote.
        if (bundle != null)
            if (bundle.containsKey("android:activity.animType"))
                if (bundle.getInt("android:activity.animType") == 13) {
                    result = true;
                }
        return result;
    }

    public static Bundle sanitizeAnimationType(Bundle bundle) {
        return isAnimationTypeRemote(bundle) ? null : bundle;
    }
}
