package factory;

import android.content.Context;

import app.caller.SecurityManager;
import app.policy.AllowedPackageManager;
import app.security.AllowedPackageManagerImpl;
import app.security.CallerValidator;
import app.security.SecurityManagerImpl;

/**
 * Builds the caller-check parts; every call returns a new instance.
 */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    public static SecurityManager provideSecurityManager(Context context) {
        return new SecurityManagerImpl(context);
    }

    public static AllowedPackageManager provideAllowedPackageManager(Context context) {
        return new AllowedPackageManagerImpl(context);
    }

    public static CallerValidator provideSecurityDataSource(Context context) {
        return new CallerValidator();
    }
}
