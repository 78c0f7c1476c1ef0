package com.samsung.context.sdk.samsunganalytics;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the analytics SDK's entry point. There is no instance until setConfiguration runs; the instance
 * keeps every log it was sent and the setting preferences registered, so that they can be read back.
 */
public final class SamsungAnalytics {
    private static SamsungAnalytics instance;

    private final Application application;
    private final Configuration configuration;
    private final List<Map<String, String>> logs = new ArrayList<>();
    private final Map<String, Set<String>> settingPrefs = new HashMap<>();

    private SamsungAnalytics(Application application, Configuration configuration) {
        this.application = application;
        this.configuration = configuration;
    }

    public static synchronized void setConfiguration(Application application, Configuration configuration) {
        instance = new SamsungAnalytics(application, configuration);
    }

    public static synchronized SamsungAnalytics getInstance() {
        return instance;
    }

    public synchronized int sendLog(Map<String, String> log) {
        if (log == null || log.isEmpty()) {
            return -1;
        }
        logs.add(new HashMap<>(log));
        return 0;
    }

    public synchronized void registerSettingPref(Map<String, Set<String>> prefs) {
        settingPrefs.putAll(prefs);
    }

    public Application getApplication() {
        return application;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /** The logs sent so far. */
    public synchronized List<Map<String, String>> getLogs() {
        return new ArrayList<>(logs);
    }

    public synchronized Map<String, Set<String>> getSettingPrefs() {
        return new HashMap<>(settingPrefs);
    }

    /** Drops the instance (as before setConfiguration). */
    public static synchronized void reset() {
        instance = null;
    }
}
