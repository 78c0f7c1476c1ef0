package diagmon;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DiagMon SDK's service: keeps the configuration and, once configured, every report it was sent
 * (a report sent before any configuration is dropped), so that they can be read back.
 */
public final class DiagMonService {
    private static DiagMonConfig configuration;
    private static final List<DiagMonReport> REPORTS = new ArrayList<>();

    private DiagMonService() {
    }

    public static synchronized void setConfiguration(DiagMonConfig config) {
        configuration = config;
    }

    public static synchronized boolean customEventReport(Context context, DiagMonReport report) {
        if (configuration == null || report == null) {
            return false;
        }
        REPORTS.add(report);
        return true;
    }

    public static synchronized DiagMonConfig getConfiguration() {
        return configuration;
    }

    /** The reports received so far. */
    public static synchronized List<DiagMonReport> getReports() {
        return new ArrayList<>(REPORTS);
    }

    /** Forgets the configuration and the reports. */
    public static synchronized void reset() {
        configuration = null;
        REPORTS.clear();
    }
}
