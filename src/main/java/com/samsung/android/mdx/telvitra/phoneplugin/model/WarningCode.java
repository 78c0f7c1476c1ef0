/*
 * Warning codes that a map result can carry, with PARAMS_IGNORED stored as 0.
 */
package com.samsung.android.mdx.telvitra.phoneplugin.model;

public enum WarningCode {
    PARAMS_IGNORED(0),
    UNKNOWN(-1);

    public final int value;

    WarningCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
