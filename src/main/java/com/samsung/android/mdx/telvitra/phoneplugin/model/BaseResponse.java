/*
 * Holds the numeric result and error codes shared by the alarm and timer responses, serialized
 * under the resultCode and errorCode keys.
 */
package com.samsung.android.mdx.telvitra.phoneplugin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("errorCode")
    @Expose
    protected Integer errorCode;

    @SerializedName("resultCode")
    @Expose
    protected Integer resultCode;

    public BaseResponse(Integer resultCode, Integer errorCode) {
        this.resultCode = resultCode;
        this.errorCode = errorCode;
    }

    /**
     * Maps the stored number to a ResultCode, returning null when none is set and UNKNOWN for any
     * value other than 1 or 2.
     */
    public ResultCode getResultCode() {
        if (this.resultCode == null) {
            return null;
        }
        return ResultCode.valueOf(this.resultCode);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
