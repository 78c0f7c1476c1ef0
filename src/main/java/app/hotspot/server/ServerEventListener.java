package app.hotspot.server;

/** Told when the accept thread starts listening and when it stops. */
public interface ServerEventListener {
    void onOpened(RfcommServer server);

    void onClosed(RfcommServer server);
}
