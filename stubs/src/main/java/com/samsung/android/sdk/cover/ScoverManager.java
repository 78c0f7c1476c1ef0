package com.samsung.android.sdk.cover;

import android.content.Context;

/**
 * Stand-in for Samsung's cover SDK manager. It keeps whether the cover manager is disabled.
 */
public class ScoverManager {
    private boolean coverManagerDisabled;

    public ScoverManager(Context context) {
    }

    public void disableCoverManager(boolean disable) {
        coverManagerDisabled = disable;
    }
}
