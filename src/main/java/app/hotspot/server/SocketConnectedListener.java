package app.hotspot.server;

import android.bluetooth.BluetoothSocket;

/** Told of each client socket the server accepts. */
public interface SocketConnectedListener {
    void onSocketConnected(RfcommServer server, BluetoothSocket socket);
}
