/*
 * Static readers for the Build ABI lists and the SDK and SEM version numbers, plus one threshold
 * check on the platform value.
 */
package app.provider;

import android.os.Build;

public abstract class DeviceVersionInfo {
    public static String[] getSupported32BitABI() {
        return Build.SUPPORTED_32_BIT_ABIS;
    }

    public static String[] getSupported64BitABI() {
        return Build.SUPPORTED_64_BIT_ABIS;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getSemIntValue() {
        return Build.VERSION.SEM_INT;
    }

    public static int getSemPlatformIntValue() {
        return Build.VERSION.SEM_PLATFORM_INT;
    }

    public static boolean isOneUI2_1OrLater() {
        // True for values of 110100 and above, since the comparison is inclusive.
        return DeviceVersionInfo.getSemPlatformIntValue() >= 110100;
    }
}
