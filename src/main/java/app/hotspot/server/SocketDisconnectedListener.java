package app.hotspot.server;

/** Told once when a client's connection ends, with the remote device's address. */
public interface SocketDisconnectedListener {
    void onSocketDisconnected(String address);
}
