/*
 * Turns the feature on by saving its enabled flag and RFCOMM UUID to hotspot settings and then
 * starting the RFCOMM service; turning it off only stops that service.
 */
package solteren;

import android.content.Context;
import android.util.Log;

import settings.HotspotSettings;

public final class SolteRenEnabler {
    public final HotspotServiceLauncher launcher = new HotspotServiceLauncher();

    public boolean enableSolteRen(Context context, String serviceAddress) {
        Log.i("SolteRenEnabler", "enableSolteRen");
        HotspotSettings settings = new HotspotSettings(context);
        settings.setSolteRenEnabled(true);
        // The serviceAddress argument is stored as the RFCOMM UUID.
        settings.setSolteRenRFCommUUID(serviceAddress);
        this.launcher.startRFCommService(context);
        // No step's outcome is checked, so this always returns true.
        return true;
    }

    public void disableSolteRen() {
        Log.i("SolteRenEnabler", "disableSolteRen");
        this.launcher.stopRFCommService();
    }
}
