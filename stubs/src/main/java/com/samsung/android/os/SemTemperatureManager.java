package com.samsung.android.os;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Samsung's temperature manager: one thermistor per type (e.g. 1 battery, 9 predicted surface),
 * each with a settable reading in tenths of a degree; a type with no reading has no thermistor (null).
 */
public final class SemTemperatureManager {
    private static final Map<Integer, Integer> READINGS = new HashMap<>();

    private SemTemperatureManager() {
    }

    public static synchronized Thermistor getThermistor(int type) {
        return READINGS.containsKey(type) ? new Thermistor(type) : null;
    }

    /** Sets the reading of a thermistor type in tenths of a degree, or removes the thermistor when null. */
    public static synchronized void setTemperature(int type, Integer tenths) {
        if (tenths == null) {
            READINGS.remove(type);
        } else {
            READINGS.put(type, tenths);
        }
    }

    public static final class Thermistor {
        private final int type;

        private Thermistor(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /** The current reading in tenths of a degree. */
        public int getTemperature() {
            synchronized (SemTemperatureManager.class) {
                Integer v = READINGS.get(type);
                return v == null ? 0 : v;
            }
        }
    }
}
