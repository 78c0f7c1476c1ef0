/*
 * Approves the preview package only when one of its signers matches the engineering platform
 * signature stored as a string resource. The product ship property plays no part here.
 */
package app.signature;

import android.content.Context;
import android.content.pm.Signature;

import logging.Logger2;
import app.res.StringRes;

public final class PreviewSignatureChecker extends AbstractSignatureChecker {

    private static final String TAG = "PreviewSignatureChecker";
    private static final String PACKAGE_NAME = "com.samsung.android.mdx.preview";

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }

    @Override
    public boolean isSignatureAllowed(Context context) {
        Logger2.i(TAG, "isSignatureAllowed in");
        Signature[] signatures = getSignatures(context);

        // Null means the package is not installed, so it is refused before the resource is read.
        if (signatures == null) {
            Logger2.i(TAG, "isSignatureAllowed signatures == null");
            return false;
        }

        String platformSignature = context.getString(StringRes.platform_eng_signature);
        return isSignatureMatched(platformSignature, signatures);
    }
}
