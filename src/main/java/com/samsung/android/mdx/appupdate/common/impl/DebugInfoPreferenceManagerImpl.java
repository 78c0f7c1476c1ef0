package com.samsung.android.mdx.appupdate.common.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.mdx.appupdate.common.arch.DebugInfoPreferenceManager;

/**
 * DebugInfoPreferenceManager over the app's "debug_info" SharedPreferences file.
 */
public class DebugInfoPreferenceManagerImpl implements DebugInfoPreferenceManager {
    private static final String PREF_NAME = "debug_info";

    private final SharedPreferences mPreferences;

    public DebugInfoPreferenceManagerImpl(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
