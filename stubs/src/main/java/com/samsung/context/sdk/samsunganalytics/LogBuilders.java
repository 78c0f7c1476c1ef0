package com.samsung.context.sdk.samsunganalytics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the analytics SDK's log builders. An event is built into a plain map with the keys
 * "screenView", "eventName", "eventValue", "eventType" and "dimension" (each set value only; dimensions as
 * "key=value" pairs joined by "&", in key order).
 */
public final class LogBuilders {
    private LogBuilders() {
    }

    public static final class EventBuilder {
        private final Map<String, String> log = new LinkedHashMap<>();

        public EventBuilder setScreenView(String screenView) {
            log.put("screenView", screenView);
            return this;
        }

        public EventBuilder setEventName(String eventName) {
            log.put("eventName", eventName);
            return this;
        }

        public EventBuilder setDimension(Map<String, String> dimension) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : new TreeMap<>(dimension).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            log.put("dimension", sb.toString());
            return this;
        }

        public EventBuilder setEventValue(long eventValue) {
            log.put("eventValue", String.valueOf(eventValue));
            return this;
        }

        public EventBuilder setEventType(int eventType) {
            log.put("eventType", String.valueOf(eventType));
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(log);
        }
    }

    /** The preference keys whose values are reported, grouped by preference file name. */
    public static final class SettingPrefBuilder {
        private final Map<String, Set<String>> prefs = new HashMap<>();

        public SettingPrefBuilder addKey(String prefName, String key) {
            prefs.computeIfAbsent(prefName, k -> new HashSet<>()).add(key);
            return this;
        }

        public Map<String, Set<String>> build() {
            return new HashMap<>(prefs);
        }
    }
}
