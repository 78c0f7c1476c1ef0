package zenlevel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import logging.Logger2;

/**
 * The app's own provider behind ZenleVelContract.CONTENT_URI (not exported). Its one call,
 * "ZenleVelManager@notifyListUpdated", takes the browser tab bundle under key_browser_list and
 * hands it to ZenleVelManager.setRecentBrowserList, which sends it on when it changed. Any other
 * method is refused with IllegalArgumentException.
 */
public final class ZenleVelContentProvider extends ContentProvider {
    public static final String METHOD_NOTIFY_LIST_UPDATED = "ZenleVelManager@notifyListUpdated";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!METHOD_NOTIFY_LIST_UPDATED.equals(method)) {
            throw new IllegalArgumentException("Unsupported method: " + method);
        }
        Bundle list = extras != null ? extras.getBundle("key_browser_list") : null;
        if (list == null) {
            Logger2.e("ZenleVelContentProvider", "no key_browser_list");
            return null;
        }
        ZenleVelManager.getInstance().setRecentBrowserList(list);
        return Bundle.EMPTY;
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
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
