/*
 * Base for package signature checkers. A subclass names its package, and getSignatures loads that
 * package's APK signers from the package manager. isSignatureMatched compares one stored signature
 * string against those signers. isProductShip reads a system property that subclasses use to
 * choose which signatures count.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.SemSystemProperties;

import logging.Logger2;
import app.policy.SignatureChecker;

public abstract class AbstractSignatureChecker implements SignatureChecker {

    private static final String TAG = "AbstractSignatureChecker";

    public abstract String getPackageName();

    public static boolean isProductShip() {
        String productShip = SemSystemProperties.get("ro.product_ship", "none");
        // Only the exact text true counts; an unset property reads as none and gives false.
        return productShip.equals("true");
    }

    public final Signature[] getSignatures(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.d(TAG, e.toString());
        }

        Signature[] signatures = null;

        if (packageInfo != null) {
            signatures = packageInfo.signingInfo.getApkContentsSigners();
        }
        return signatures;
    }

    public static boolean isSignatureMatched(String signatureStr, Signature[] signatures) {
        if (signatureStr == null) {
            Logger2.d(TAG, "isSignatureMatched signatureStr == null || signatures == null");
            return false;
        }

        for (Signature sig : signatures) {
            // Compares against each signer's character form; a single match is enough.
            if (signatureStr.equals(sig.toCharsString())) {
                return true;
            }
        }
        return false;
    }
}
