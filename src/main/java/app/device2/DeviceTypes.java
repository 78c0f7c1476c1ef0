/*
 * Reports a tablet only when the ro.build.characteristics system property contains the text
 * "tablet".
 */
package app.device2;

import android.os.SemSystemProperties;

public abstract class DeviceTypes {
    public static boolean isTablet() {
        // Check system property for "tablet"
        String characteristics = SemSystemProperties.get("ro.build.characteristics");
        return characteristics.contains("tablet");
    }
}
