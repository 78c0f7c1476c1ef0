package app.mirroring;

import com.samsung.android.mdx.telvitra.companiondevice.CompanionDevicePermissionProvider;

import logging.Logger2;

/** The answer to CompanionDevicePermissionProvider's requestGrantMediaProjection; the caller polls for it. */
public final class ProjectionGrantCallback {
    private final CompanionDevicePermissionProvider provider;

    public ProjectionGrantCallback(CompanionDevicePermissionProvider provider) {
        this.provider = provider;
    }

    public void onResult(boolean granted, boolean permanent) {
        Logger2.i("ProjectionGrantCallback", "media projection granted : " + granted + ", permanently : " + permanent);
    }
}
