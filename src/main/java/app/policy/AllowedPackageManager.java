package app.policy;

import java.util.ArrayList;

/**
 * Source of the package names that may call the app's providers and services.
 */
public interface AllowedPackageManager {
    ArrayList<String> getPolicyPackageList();
}
