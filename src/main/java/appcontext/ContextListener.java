package appcontext;

import app.context.ContextTypeHolder;

/**
 * Receives the app-context sync service's events (see AppContextHandler).
 */
public interface ContextListener {
    void onContextRequestReceived(ContextTypeHolder request);

    void onInvalidContextRequestReceived(Throwable error);

    void onSyncServiceDisconnected();
}
