/*
 * Reacts to Bluetooth adapter state-change broadcasts for HotspotRFCommService. When the new state
 * is 12, it opens the service's RFCOMM server if the feature setting and the Bluetooth permission
 * both allow it. When the new state is 10, it shuts down the server kept in ConfigHolder.
 */
package app.hotspot.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.mdx.telvitra.interactor.solteren.HotspotRFCommService;

import app.hotspot.server.RfcommServer;
import solteren.BluetoothHelper;
import solteren.ConfigHolder;

public final class BluetoothStateReceiver extends BroadcastReceiver {
    public final HotspotRFCommService service;

    public BluetoothStateReceiver(HotspotRFCommService service) {
        this.service = service;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
            // Integer.MIN_VALUE is the fallback for a missing extra, so an intent without it
            // matches neither branch.
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
            int previousState = intent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_STATE", Integer.MIN_VALUE);
            // Comparing with the previous state skips a broadcast that reports no real change, so
            // the server is not reopened for it.
            if (state == 12 && state != previousState) {
                if (this.service.hotspotSettings.isSolteRenEnabled() && BluetoothHelper.isBluetoothPermissionGranted(this.service)) {
                    this.service.openRFCommServer();
                }
            } else if (state == 10) {
                int none = HotspotRFCommService.NONE;
                RfcommServer server = ConfigHolder.getInstance().get();
                if (server != null) {
                    // Clients are dropped before the server socket closes, and the holder is then
                    // emptied so a repeated broadcast finds nothing to close.
                    server.stopAllCommunication();
                    server.closeServer();
                    ConfigHolder.getInstance().set(null);
                }
            }
        }
    }
}
