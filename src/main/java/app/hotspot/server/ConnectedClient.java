/*
 * Holds one accepted client socket, and its remote device address serves as its identity when
 * RfcommServer and SocketConnectedTask look for duplicates.
 */
package app.hotspot.server;

import android.bluetooth.BluetoothSocket;

public final class ConnectedClient {
    public final BluetoothSocket socket;

    public ConnectedClient(BluetoothSocket socket) {
        this.socket = socket;
    }

    /**
     * Returns null when the client was built with no socket.
     */
    public String getAddress() {
        BluetoothSocket bluetoothSocket = this.socket;
        if (bluetoothSocket != null) {
            return bluetoothSocket.getRemoteDevice().getAddress();
        }
        return null;
    }

    public BluetoothSocket getBluetoothSocket() {
        return this.socket;
    }
}
