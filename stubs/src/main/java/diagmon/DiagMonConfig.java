package diagmon;

import android.content.Context;

/** Stand-in for the DiagMon SDK's configuration: the context, the user's agreement and the service id it was given. */
public final class DiagMonConfig {
    private final Context context;
    private String agree;
    private String serviceId;

    public DiagMonConfig(Context context) {
        this.context = context;
    }

    public DiagMonConfig setAgree(String agree) {
        this.agree = agree;
        return this;
    }

    public DiagMonConfig setServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getAgree() {
        return agree;
    }

    public String getServiceId() {
        return serviceId;
    }
}
