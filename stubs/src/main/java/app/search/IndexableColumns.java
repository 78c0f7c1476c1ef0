package app.search;

import android.provider.SearchIndexablesContract;

/**
 * Stand-in for the column sets of Samsung Settings' search-indexables SDK; they are the
 * platform's SearchIndexablesContract columns.
 */
public final class IndexableColumns {
    public static final String[] RAW_COLUMNS = SearchIndexablesContract.INDEXABLES_RAW_COLUMNS;
    public static final String[] NON_INDEXABLE_KEYS_COLUMNS = SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS;

    private IndexableColumns() {
    }
}
