package com.samsung.android.mdx.appupdate.common.arch;

/**
 * Small persistent store of the debug screens' values (e.g. the debug sign-in type).
 */
public interface DebugInfoPreferenceManager {

    int getInt(String key, int defValue);

    void putInt(String key, int value);
}
