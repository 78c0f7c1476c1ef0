/*
 * Bridges RfcommServer socket events to the service. A new client socket gets a SocketTransfer, is
 * recorded in BluetoothConnectionRegistry with the transfer's stream descriptors, and is announced
 * through solteRenManager. A disconnect removes the registry entry by address and is announced the
 * same way.
 */
package app.hotspot.bridge;

import android.bluetooth.BluetoothSocket;

import com.samsung.android.mdx.telvitra.interactor.solteren.HotspotRFCommService;

import app.hotspot.server.RfcommServer;
import app.hotspot.server.SocketConnectedListener;
import app.hotspot.server.SocketDisconnectedListener;

import bluetooth.BluetoothConnection;

import settings.BluetoothConnectionRegistry;

import k1.SocketTransfer;

public final class HotspotSocketCallbacks implements SocketConnectedListener, SocketDisconnectedListener {
    public final HotspotRFCommService service;

    public HotspotSocketCallbacks(HotspotRFCommService service) {
        this.service = service;
    }

    @Override // app.hotspot.server.SocketConnectedListener
    public void onSocketConnected(RfcommServer server, BluetoothSocket btSocket) {
        int none = HotspotRFCommService.NONE;
        SocketTransfer transfer = new SocketTransfer(btSocket);
        // Each transfer gets its own callbacks instance as its disconnect listener, and every one
        // of them is bound to the same service.
        transfer.setSocketDisconnectedListener(new HotspotSocketCallbacks(this.service));
        BluetoothConnectionRegistry.getInstance().add(new BluetoothConnection(btSocket, transfer.getBTInputStreamPFD(), transfer.getBTOutputStreamPFD()));
        this.service.solteRenManager.notifyConnected(this.service, btSocket.getRemoteDevice().getAddress());
        // The transfer starts only after the connection is registered and announced, so a later
        // disconnect finds the registry entry to remove.
        transfer.startTransfer();
    }

    @Override // app.hotspot.server.SocketDisconnectedListener
    public void onSocketDisconnected(String address) {
        int none = HotspotRFCommService.NONE;
        BluetoothConnectionRegistry.getInstance().remove(address);
        this.service.solteRenManager.notifyDisconnected(this.service, address);
    }
}
