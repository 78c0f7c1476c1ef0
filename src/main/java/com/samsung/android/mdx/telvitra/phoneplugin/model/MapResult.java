/*
 * Outcome of a map request serialized by Gson: a success flag, optional error and warning codes,
 * and the parameter types that were ignored.
 */
package com.samsung.android.mdx.telvitra.phoneplugin.model;

import com.google.gson.annotations.SerializedName;

public class MapResult {
    @SerializedName("result")
    private boolean result;

    /**
     * Holds ParamType integers, because MapResultBuilder fills it from ParamType.getValue.
     */
    @SerializedName("ignoredParamTypes")
    private Integer[] ignoredParamTypes;

    @SerializedName("errorCode")
    private Integer errorCode;

    @SerializedName("warningCode")
    private Integer warningCode;

    public MapResult(boolean result, Integer errorCode, Integer warningCode, Integer[] ignoredParamTypes) {
        this.result = result;
        this.errorCode = errorCode;
        this.warningCode = warningCode;
        this.ignoredParamTypes = ignoredParamTypes;
    }

    public boolean isSuccess() {
        return this.result;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
