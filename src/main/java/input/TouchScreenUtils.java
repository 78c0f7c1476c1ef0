package input;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Whether an app declares that it needs a touch screen.
 */
public final class TouchScreenUtils {
    private TouchScreenUtils() {
    }

    /**
     * True when the package's uses-feature list requires android.hardware.touchscreen. An unknown
     * package gives false.
     */
    public static boolean isTouchScreenDeclared(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            if (info.reqFeatures != null) {
                for (FeatureInfo feature : info.reqFeatures) {
                    if (PackageManager.FEATURE_TOUCHSCREEN.equals(feature.name)
                            && (feature.flags & FeatureInfo.FLAG_REQUIRED) != 0) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }
}
