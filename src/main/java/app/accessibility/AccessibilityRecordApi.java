package app.accessibility;

import android.view.accessibility.AccessibilityRecord;

/**
 * Calls the record's own scroll-limit setters.
 */
final class AccessibilityRecordApi {
    private AccessibilityRecordApi() {
    }

    static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
        record.setMaxScrollX(maxScrollX);
    }

    static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
        record.setMaxScrollY(maxScrollY);
    }
}
