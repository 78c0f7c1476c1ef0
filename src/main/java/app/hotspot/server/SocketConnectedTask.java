/*
 * Runs on a per-socket thread started by RfcommServer.socketConnected. It records the socket as a
 * ConnectedClient, replacing any earlier entry with the same remote address, and then passes the
 * socket to the server's socket listener. If no listener is set, the socket is neither recorded
 * nor passed on.
 */
package app.hotspot.server;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

public final class SocketConnectedTask implements Runnable {
    public final RfcommServer server;
    public final BluetoothSocket socket;

    public SocketConnectedTask(RfcommServer secureBluetoothServer, BluetoothSocket socket) {
        this.server = secureBluetoothServer;
        this.socket = socket;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.server.socketListener != null) {
            ConnectedClient cBTClient = new ConnectedClient(this.socket);
            synchronized (this.server.clientsLock) {
                Log.i("Server", "syncObject in");
                try {
                    // Replace an earlier entry of the same device
                    for (ConnectedClient cBTClient2 : this.server.connectedClients) {
                        String client1Address = cBTClient2.getAddress();
                        String client2Address = cBTClient.getAddress();
                        // A client without a socket has a null address and never matches.
                        if (client1Address != null && client1Address.equals(client2Address)) {
                            Log.d("Server", "-----remove connected BT client from mConnectedClientInfo : " + cBTClient2);
                            this.server.connectedClients.remove(cBTClient2);
                            // Stopping at the first match also avoids changing the list while the
                            // for-each iterator is still in use. Only the list entry is dropped;
                            // the old socket is not closed here.
                            break;
                        }
                    }
                    Log.d("Server", "+++++add connected BT client from mConnectedClientInfo : " + cBTClient);
                    this.server.connectedClients.add(cBTClient);
                } catch (Exception e) {
                    Log.e("Server", e.getMessage());
                }
            }
            // The listener is called outside clientsLock, so its work does not block other threads
            // that use the client list.
            this.server.socketListener.onSocketConnected(this.server, this.socket);
            return;
        }
        Log.d("Server", this.server.name + " : btSocketListener is null");
    }
}
