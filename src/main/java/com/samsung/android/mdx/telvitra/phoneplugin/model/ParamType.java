/*
 * Request parameter kinds that a map result can mark as ignored, each with its integer code.
 */
package com.samsung.android.mdx.telvitra.phoneplugin.model;

public enum ParamType {
    NAVI_MODE(1),
    AVOID_PATH(2),
    UNKNOWN(-1);

    public final int value;

    ParamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
