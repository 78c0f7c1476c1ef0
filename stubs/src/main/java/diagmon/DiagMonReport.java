package diagmon;

import android.content.Context;

/** Stand-in for the DiagMon SDK's event report: keeps the values it was given. */
public final class DiagMonReport {
    private final Context context;
    private String errorCode;
    private String serviceDefinedKey;
    private String description;
    private String logPath;

    public DiagMonReport(Context context) {
        this.context = context;
    }

    public DiagMonReport setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public DiagMonReport setServiceDefinedKey(String serviceDefinedKey) {
        this.serviceDefinedKey = serviceDefinedKey;
        return this;
    }

    public DiagMonReport setDescription(String description) {
        this.description = description;
        return this;
    }

    public DiagMonReport setLogPath(String logPath) {
        this.logPath = logPath;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getServiceDefinedKey() {
        return serviceDefinedKey;
    }

    public String getDescription() {
        return description;
    }

    public String getLogPath() {
        return logPath;
    }
}
