package com.samsung.android.mdx.appupdate.core.common;

/**
 * Base URLs of the policy server and the store server, read from a setting on every call (the
 * services are built per request). The setting is a system property; unset, it points at this
 * machine, where the replacement servers of stubs/ answer (stubs.server.AppUpdateStubServer).
 */
public final class ServerEndpoints {
    public static final String KEY_POLICY_URL = "appupdate.policy.url";
    public static final String KEY_POLICY_PREPRD_URL = "appupdate.policy.preprd.url";
    public static final String KEY_STORE_URL = "appupdate.store.url";
    public static final String LOCAL_URL = "http://127.0.0.1:18080";

    private ServerEndpoints() {
    }

    /** Production policy server, e.g. "http://127.0.0.1:18080". */
    public static String policyPrdUrl() {
        return System.getProperty(KEY_POLICY_URL, LOCAL_URL);
    }

    /** Pre-production policy server; unset, the production setting. */
    public static String policyPrePrdUrl() {
        return System.getProperty(KEY_POLICY_PREPRD_URL, policyPrdUrl());
    }

    /** Store server; the relative update-check path is resolved against it, so it ends in "/". */
    public static String storeUrl() {
        String url = System.getProperty(KEY_STORE_URL, LOCAL_URL + "/");
        return url.endsWith("/") ? url : url + "/";
    }
}
