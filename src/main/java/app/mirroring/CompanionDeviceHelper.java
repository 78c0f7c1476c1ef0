package app.mirroring;

import android.companion.AssociationInfo;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

import logging.Logger2;

/**
 * The app-streaming companion-device association (the CDM role
 * android.app.role.COMPANION_DEVICE_APP_STREAMING) that screen mirroring needs on Android 13 and later.
 */
public final class CompanionDeviceHelper {
    private static final String TAG = "CompanionDeviceHelper";

    private CompanionDeviceHelper() {
    }

    /** The platform offers the app-streaming profile: Android 13 or later with companion device setup. */
    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP)
                && getManager(context) != null;
    }

    /** This app holds an association with the app-streaming profile. */
    public static boolean isCDASAssociated(Context context) {
        if (!isSupported(context)) {
            return false;
        }
        for (AssociationInfo info : getMyAssociations(context)) {
            if (AssociationRequest.DEVICE_PROFILE_APP_STREAMING.equals(info.getDeviceProfile())) {
                return true;
            }
        }
        return false;
    }

    /** Asks the system for a self-managed app-streaming association shown under the given name. */
    public static void requestCreateAssociation(Context context, String displayName, CompanionDeviceManager.Callback callback) {
        if (!isSupported(context)) {
            Logger2.e(TAG, "requestCreateAssociation: not supported");
            return;
        }
        AssociationRequest request = new AssociationRequest.Builder()
                .setDeviceProfile(AssociationRequest.DEVICE_PROFILE_APP_STREAMING)
                .setDisplayName(displayName)
                .setSelfManaged(true)
                .build();
        getManager(context).associate(request, callback, null);
    }

    /** Removes every app-streaming association this app holds. */
    public static void disassociate(Context context) {
        if (!isSupported(context)) {
            return;
        }
        CompanionDeviceManager manager = getManager(context);
        for (AssociationInfo info : getMyAssociations(context)) {
            if (AssociationRequest.DEVICE_PROFILE_APP_STREAMING.equals(info.getDeviceProfile())) {
                Logger2.i(TAG, "disassociate: id = " + info.getId());
                manager.disassociate(info.getId());
            }
        }
    }

    private static CompanionDeviceManager getManager(Context context) {
        return context.getSystemService(CompanionDeviceManager.class);
    }

    private static List<AssociationInfo> getMyAssociations(Context context) {
        return getManager(context).getMyAssociations();
    }
}
