/*
 * Declares activity launching by action and extras, with optional tile collapse. Its
 * collaborators, a toggle-state callback, a SystemDataSource and an ActivityLauncher, are injected
 * through setters.
 */
package com.samsung.android.mdx.telvitra.system.arch;

import android.content.Intent;

public interface TelviTraActivityManager {
    interface ToggleStateManager {
        /**
         * Reports a toggle change with two flags: whether to run in the foreground and whether an
         * accessibility prompt is needed.
         */
        void fireToggleStateChanged(boolean runInForeground,
                                    boolean needsAccessibilityPrompt);
    }

    void launchBridgeActivityAndTileCollapse(String customExtras);
    void launchBridgeActivity(String action);
    void launchStoreBridgeActivity(String action);
    void launchActivityAndTileCollapse(String action);
    void launchStoreBridgeActivityAndTileCollapse();
    void launchActivity(String action, String extra);
    /**
     * Returns the bridge Intent rather than launching it; the launch methods all return void.
     */
    Intent getBridgeActivityIntent(String extras);
    void setToggleStateManager(ToggleStateManager toggleStateManager);
    void setSystemDataSource(SystemDataSource systemDataSource);
    boolean isSystemApp();

    interface ActivityLauncher {
        void startActivityAndCollapse(Intent intent);
    }
    void setActivityLauncher(ActivityLauncher launcher);
}
