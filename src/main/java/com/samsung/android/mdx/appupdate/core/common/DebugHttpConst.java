/*
 * Holds constants pairing HTTP status codes 400, 404 and 500 with their reason phrases, plus a
 * localhost base URL and a JSON body meant for a 400 reply.
 */
package com.samsung.android.mdx.appupdate.core.common;

/**
 * Constants for debugging
 */
public class DebugHttpConst {
    public static final String LOCAL_HOST = "http://localhost/";

    public static final int HTTP_RESPONSE_400 = 400;
    public static final int HTTP_RESPONSE_404 = 404;
    public static final int HTTP_RESPONSE_500 = 500;

    public static final String HTTP_RESPONSE_BAD_REQUEST = "Bad Request";
    public static final String HTTP_RESPONSE_NOT_FOUND = "Not Found";
    public static final String HTTP_RESPONSE_INTERNAL_SERVER_ERROR = "Internal Server Error";
    /**
     * JSON error body with rcode and rmsg fields, matched to the 400 status above.
     */
    public static final String HTTP_RESPONSE_400_RESPONSE_BODY = "{\"rcode\": 4000500012, \"rmsg\": \"INVALID APP ID\"}";
}
