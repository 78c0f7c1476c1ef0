/*
 * Declares three broadcast senders for tile updates, clicks and package replacement, each given
 * the SystemDataSource to use for that send.
 */
package com.samsung.android.mdx.telvitra.system.arch;

public interface TelviTraBroadcastManager {
    void sendOnUpdateTileStateBroadcast(String reason, SystemDataSource systemDataSource);
    void sendOnClickBroadcast(String action, String extra, TelviTraDataSource.State state, SystemDataSource systemDataSource);
    void sendOnReplacePackageBroadcast(String targetPackage, String targetLibrary, SystemDataSource systemDataSource);
}
