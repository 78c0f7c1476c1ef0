package appcontext;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.Map;

import app.context.ContextTypeHolder;
import logging.Logger2;

/**
 * Where an approved requester (res/xml/context_handoff_requesters) reaches the app: it inserts its request's
 * values (requestedContextType among them), which become a ContextTypeHolder for AppContextHandler, and deletes
 * to say it has gone away. Any other package is refused: its insert returns null and its delete 0.
 */
public final class AppContextRequestProvider extends ContentProvider {
    private static final String TAG = "AppContextRequestProvider";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!isApproved()) {
            return null;
        }
        ContextTypeHolder request = new ContextTypeHolder();
        try {
            for (Map.Entry<String, Object> value : values.valueSet()) {
                request.values.put(value.getKey(), value.getValue());
            }
            request.getType(); // a type that is not a whole number makes the request malformed
        } catch (RuntimeException e) {
            AppContextHandler.handler.onInvalidContextRequest(e);
            return null;
        }
        AppContextHandler.handler.onContextRequest(request);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!isApproved()) {
            return 0;
        }
        AppContextHandler.handler.onDisconnected();
        return 1;
    }

    private boolean isApproved() {
        String caller = getCallingPackage();
        if (caller != null && AppContextHandler.handler.approvedRequesters(getContext()).containsKey(caller)) {
            return true;
        }
        Logger2.e(TAG, "not an approved requester: " + caller);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
