package app.hotspot.server;

import android.content.Context;

/** The listening socket behind an RfcommServer. */
public interface ServerSocketProvider {
    void closeServerSocket();

    boolean isAvailable(Context context);
}
