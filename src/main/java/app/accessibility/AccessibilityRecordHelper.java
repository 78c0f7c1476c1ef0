/*
 * Static helpers that set a record's maximum horizontal and vertical scroll offsets. Each forwards
 * its value straight to AccessibilityRecordApi, with no checks or conversion.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityRecord;

public abstract class AccessibilityRecordHelper {
    public static void setMaxScrollX(AccessibilityRecord accessibilityRecord, int maxScrollX) {
        AccessibilityRecordApi.setMaxScrollX(accessibilityRecord, maxScrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord accessibilityRecord, int maxScrollY) {
        AccessibilityRecordApi.setMaxScrollY(accessibilityRecord, maxScrollY);
    }
}
