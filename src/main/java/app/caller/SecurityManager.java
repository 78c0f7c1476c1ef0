package app.caller;

import java.util.List;

/**
 * Signature check of a calling package against the allowed package names.
 */
public interface SecurityManager {
    boolean checkSignature(List<String> packageNames, String packageName);
}
