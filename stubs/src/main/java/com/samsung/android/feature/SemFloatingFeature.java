package com.samsung.android.feature;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Samsung's floating-feature table: false and null for unknown keys, settable. */
public final class SemFloatingFeature {
    private static final SemFloatingFeature INSTANCE = new SemFloatingFeature();
    private final Map<String, String> values = new HashMap<>();

    public static SemFloatingFeature getInstance() {
        return INSTANCE;
    }

    public synchronized boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.get(key));
    }

    public synchronized String getString(String key) {
        return values.get(key);
    }

    /** Sets a feature value, or clears it when the value is null. */
    public synchronized void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
