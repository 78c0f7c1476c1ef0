package com.samsung.android.feature;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Samsung's per-SIM-slot carrier-feature table: the default for unknown keys, settable. */
public final class SemCarrierFeature {
    private static final SemCarrierFeature INSTANCE = new SemCarrierFeature();
    private final Map<String, String> values = new HashMap<>();

    public static SemCarrierFeature getInstance() {
        return INSTANCE;
    }

    public synchronized int getInt(int slot, String key, int defaultValue, boolean useCache) {
        String value = values.get(slot + ":" + key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Sets a feature value for a slot, or clears it when the value is null. */
    public synchronized void set(int slot, String key, String value) {
        if (value == null) {
            values.remove(slot + ":" + key);
        } else {
            values.put(slot + ":" + key, value);
        }
    }
}
