package app.mirroring;

import android.companion.AssociationInfo;
import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.content.IntentSender;

import com.samsung.android.mdx.telvitra.companiondevice.CompanionDevicePermissionProvider;

import logging.Logger2;

/** Shows the system's association dialog, and lets the provider ask again once the request has ended. */
public final class AssociationCallback extends CompanionDeviceManager.Callback {
    private final CompanionDevicePermissionProvider provider;

    public AssociationCallback(CompanionDevicePermissionProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAssociationPending(IntentSender intentSender) {
        try {
            provider.getContext().startIntentSender(intentSender, null, Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_NEW_TASK, 0);
        } catch (IntentSender.SendIntentException e) {
            Logger2.e("AssociationCallback", e.toString());
            done();
        }
    }

    @Override
    public void onAssociationCreated(AssociationInfo associationInfo) {
        Logger2.i("AssociationCallback", "association created : " + associationInfo.getId());
        done();
    }

    @Override
    public void onFailure(CharSequence error) {
        Logger2.e("AssociationCallback", "association failed : " + error);
        done();
    }

    private void done() {
        synchronized (provider.lock) {
            provider.associationRequested = false;
        }
    }
}
