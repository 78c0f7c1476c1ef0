package app.policy;

import android.content.Context;

/**
 * Checks the installed signature of one known package.
 */
public interface SignatureChecker {
    boolean isSignatureAllowed(Context context);
}
