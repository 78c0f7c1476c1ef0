package app.search;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.SearchIndexablesProvider;

/**
 * Stand-in for Samsung Settings' search-indexables SDK base: the platform's SearchIndexablesProvider
 * plus Samsung's two extra queries, the variable raw data (path "settings/sec_variable_raw_data")
 * and the index fingerprint (path "settings/sec_fingerprint", one column "fingerprint"), which
 * Settings compares to decide whether to index again.
 */
public abstract class IndexableSettingsProvider extends SearchIndexablesProvider {
    public static final String SEC_VARIABLE_RAW_DATA_PATH = "settings/sec_variable_raw_data";
    public static final String SEC_FINGERPRINT_PATH = "settings/sec_fingerprint";

    public abstract Cursor secQueryVariableRawData(String[] projection);

    public abstract String secQueryGetFingerprint();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        if (path != null && path.endsWith(SEC_VARIABLE_RAW_DATA_PATH)) {
            return secQueryVariableRawData(projection);
        }
        if (path != null && path.endsWith(SEC_FINGERPRINT_PATH)) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"fingerprint"});
            cursor.addRow(new Object[] {secQueryGetFingerprint()});
            return cursor;
        }
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
