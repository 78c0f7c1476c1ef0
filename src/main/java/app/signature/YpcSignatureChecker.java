/*
 * Approves the YPC package when one of its signers matches a signature string resource. With the
 * product ship property true, the official or official bundle signature is required. On other
 * builds the debug signature is accepted too. Signatures are loaded once per call and compared
 * against each candidate in turn, stopping at the first match.
 */
package app.signature;

import android.content.Context;
import android.content.pm.Signature;

import logging.Logger2;
import app.res.StringRes;

public final class YpcSignatureChecker extends AbstractSignatureChecker {

    private static final String TAG = "YpcSignatureChecker";
    private static final String PACKAGE_NAME = "com.microsoft.appmanager";

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }

    @Override
    public boolean isSignatureAllowed(Context context) {
        Logger2.i(TAG, "isSignatureAllowed in");
        Signature[] signatures = getSignatures(context);

        // Null means the package is not installed, so it is refused before any resource is read.
        if (signatures == null) {
            Logger2.i(TAG, "isSignatureAllowed signatures == null");
            return false;
        }

        // The property is read again on each call rather than cached.
        if (isProductShip()) {
            String msOfficialSignature = context.getString(StringRes.ms_official_signature);
            String msOfficialBundleSignature = context.getString(StringRes.ms_official_bundle_signature);
            if (isSignatureMatched(msOfficialSignature, signatures) ||
                    isSignatureMatched(msOfficialBundleSignature, signatures)) {
                return true;
            } else {
                return false;
            }
        } else {
            String msOfficialSignature = context.getString(StringRes.ms_official_signature);
            String msDebugSignature = context.getString(StringRes.ms_debug_signature);
            String msOfficialBundleSignature = context.getString(StringRes.ms_official_bundle_signature);
            if (isSignatureMatched(msOfficialSignature, signatures) ||
                    isSignatureMatched(msDebugSignature, signatures) ||
                    isSignatureMatched(msOfficialBundleSignature, signatures)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
