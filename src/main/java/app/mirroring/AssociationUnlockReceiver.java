package app.mirroring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.mdx.telvitra.companiondevice.CompanionDevicePermissionProvider;

/** Requests the association that was put off while the device was locked, once the user unlocks it. */
public final class AssociationUnlockReceiver extends BroadcastReceiver {
    private final CompanionDevicePermissionProvider provider;
    private final String appName;
    private final Context context;

    public AssociationUnlockReceiver(CompanionDevicePermissionProvider provider, String appName, Context context) {
        this.provider = provider;
        this.appName = appName;
        this.context = context;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (!Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            return;
        }
        context.unregisterReceiver(this);
        provider.unlockReceiver = null;
        synchronized (provider.lock) {
            if (!provider.associationRequested) {
                CompanionDeviceHelper.requestCreateAssociation(context, appName, provider.associationCallback);
                provider.associationRequested = true;
            }
        }
    }
}
