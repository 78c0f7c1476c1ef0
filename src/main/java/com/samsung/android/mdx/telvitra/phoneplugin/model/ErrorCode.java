/*
 * Lists the error codes that a map result can report, each carrying the integer that MapResult
 * stores.
 */
package com.samsung.android.mdx.telvitra.phoneplugin.model;

public enum ErrorCode {
    GEOLOCATION_INFO_MISSED(1),
    NOT_SUPPORT_DEFAULT_MAP_APP(2),
    NOT_FOUND_MAP_APP(3),
    QUERY_STRING_MISSED(4),
    UNKNOWN(-1);

    public final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
