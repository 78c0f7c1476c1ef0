/*
 * Forwards an RfcommServer's open and close events to the service's solteRenManager; only the
 * service given at construction is used, not the server argument.
 */
package app.hotspot.bridge;

import com.samsung.android.mdx.telvitra.interactor.solteren.HotspotRFCommService;

import app.hotspot.server.RfcommServer;
import app.hotspot.server.ServerEventListener;

public final class ServerStateListener implements ServerEventListener {
    public final HotspotRFCommService service;

    public ServerStateListener(HotspotRFCommService service) {
        this.service = service;
    }

    @Override // app.hotspot.server.ServerEventListener
    public void onClosed(RfcommServer server) {
        // When this is registered as the server's open listener, AcceptThread.run calls it on the
        // accept thread after the accept loop ends.
        this.service.solteRenManager.notifyClosed(this.service);
    }

    @Override // app.hotspot.server.ServerEventListener
    public void onOpened(RfcommServer server) {
        this.service.solteRenManager.notifyOpened(this.service);
    }
}
