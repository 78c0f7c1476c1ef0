/*
 * Result states with their integer codes; valueOf(int) turns a stored code back into a constant.
 */
package com.samsung.android.mdx.telvitra.phoneplugin.model;

public enum ResultCode {
    SUCCESS(1),
    FAILURE(2),
    UNKNOWN(3);

    public final int value;

    /**
     * Any code other than 1 or 2, such as 0 or 3, becomes UNKNOWN.
     */
    public static ResultCode valueOf(int value) {
        switch (value) {
            case 1: return SUCCESS;
            case 2: return FAILURE;
            default: return UNKNOWN;
        }
    }

    ResultCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
