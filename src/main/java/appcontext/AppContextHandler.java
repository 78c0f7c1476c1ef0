package appcontext;

import android.content.Context;

import app.context.ContextTypeHolder;

/**
 * The link to the app-context sync service: one listener receives the service's requests, and
 * sendAppContext hands it the app's context. The last context sent is kept for the service to
 * read.
 */
public final class AppContextHandler {
    public static final AppContextHandler handler = new AppContextHandler();

    private ContextListener listener;
    private AppContextData lastSent;

    /** Sets the listener, or removes it when null. */
    public synchronized void setAppContextEventHandler(ContextListener listener) {
        this.listener = listener;
    }

    public synchronized void sendAppContext(Context context, AppContextData data) {
        lastSent = data;
    }

    public synchronized AppContextData getLastSentAppContext() {
        return lastSent;
    }

    /** A request from the sync service; dropped while no listener is set. */
    public void onContextRequest(ContextTypeHolder request) {
        ContextListener current;
        synchronized (this) {
            current = listener;
        }
        if (current != null) {
            current.onContextRequestReceived(request);
        }
    }

    /** The sync service went away. */
    public void onDisconnected() {
        ContextListener current;
        synchronized (this) {
            current = listener;
        }
        if (current != null) {
            current.onSyncServiceDisconnected();
        }
    }
}
