/*
 * Declares a screen-reader state source. Callers query isScreenReaderEnabled or register listeners
 * for enable and disable changes, and call close when done.
 */
package com.samsung.android.mdx.telvitra.system.arch;

public interface AccessibilityDataSource {
    interface AccessibilityListener {
        void onScreenReaderEnabled();

        void onScreenReaderDisabled();
    }

    void addAccessibilityListener(AccessibilityListener listener);

    void removeAccessibilityListener(AccessibilityListener listener);

    void removeAllAccessibilityListeners();

    boolean isScreenReaderEnabled();

    void close();
}
