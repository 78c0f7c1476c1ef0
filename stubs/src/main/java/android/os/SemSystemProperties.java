package android.os;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Samsung's system-property reader: a plain key-value store; an unset key reads as "". */
public final class SemSystemProperties {
    private static final Map<String, String> VALUES = new HashMap<>();

    public static synchronized String get(String key) {
        return VALUES.getOrDefault(key, "");
    }

    public static synchronized String get(String key, String def) {
        return VALUES.getOrDefault(key, def);
    }

    /** Sets a property, or clears it when the value is null. */
    public static synchronized void set(String key, String value) {
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }

    private SemSystemProperties() {
    }
}
