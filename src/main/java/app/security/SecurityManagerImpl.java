/*
 * Accepts a caller name only if it appears in the given list and the checker picked for it by
 * SignatureCheckerFactoryImpl approves.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;

import app.caller.SecurityManager;
import logging.Logger2;
import app.policy.SignatureChecker;
import app.policy.SignatureCheckerFactory;
import app.signature.SignatureCheckerFactoryImpl;

import java.util.List;

public final class SecurityManagerImpl implements SecurityManager {

    private static final String TAG = "SecurityManagerImpl";
    public final Context context;

    public SecurityManagerImpl(Context context) {
        this.context = context;
    }

    public boolean checkSignature(List<String> packageNames, String packageName) {
        Logger2.d(TAG, "checkSignature in");

        for (String it : packageNames) {
            // TextUtils.equals treats two nulls as equal, but a null name then gets a null checker
            // and is refused.
            if (TextUtils.equals(it, packageName)) {
                SignatureCheckerFactory factory = new SignatureCheckerFactoryImpl();
                SignatureChecker checker = factory.getSignatureChecker(packageName);

                return checker != null && checker.isSignatureAllowed(context);
            }
        }

        // Reached when no entry matched, including when the list is empty.
        return false;
    }
}
