package com.samsung.android.mdx.telvitra.system.impl;

import android.content.SharedPreferences;

/**
 * Owner type must match kind. Kind 0 needs an AppUpdateManagerImpl and any other kind a
 * TelviTraRepository; a mismatch throws ClassCastException only when a preference changes.
 */
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int kind;
    public final Object owner;

    public PreferenceChangeListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        switch (kind) {
            case 0:
                AppUpdateManagerImpl.handlePreferenceChanged((AppUpdateManagerImpl) owner, sharedPreferences, str);
                break;
            default:
                TelviTraRepository.dispatchPreferenceChange((TelviTraRepository) owner, sharedPreferences, str);
        }
    }
}
