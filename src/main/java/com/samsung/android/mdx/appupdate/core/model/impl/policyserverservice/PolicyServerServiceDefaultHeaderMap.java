package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice;

import java.util.HashMap;
import java.util.Map;

/**
 * Default HTTP header map for retrofit Policy server service implementation
 */
class PolicyServerServiceDefaultHeaderMap {
    /**
     * One mutable map is shared by every request that passes null headers. Changing the returned
     * map changes the headers of later requests.
     */
    private static final Map<String, String> DEFAULT_HEADER_MAP = new HashMap<>();

    static {
        DEFAULT_HEADER_MAP.put("Content-Type", "application/json");
        DEFAULT_HEADER_MAP.put("x-sc-app-id", "APP_ID_PLACEHOLDER");
    }

    public PolicyServerServiceDefaultHeaderMap() {
    }

    /**
     * Get default HTTP header map
     * @return default HTTP header map
     */
    public static Map<String, String> getDefaultHeaderMap() {
        return DEFAULT_HEADER_MAP;
    }
}
