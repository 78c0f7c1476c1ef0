/*
 * Approves the package it was built for when one of that package's signers matches a platform
 * signature string resource. On builds where the product ship property is true, only the user
 * signature counts. Otherwise the engineering or the user signature is accepted.
 */
package app.signature;

import android.content.Context;
import android.content.pm.Signature;

import logging.Logger2;
import app.res.StringRes;

public final class SmartSwitchSignatureChecker extends AbstractSignatureChecker {

    private static final String TAG = "SmartSwitchSignatureChecker";
    /**
     * Set by SignatureCheckerFactoryImpl to one of two names, so one class serves both packages.
     */
    public final String packageName;

    public SmartSwitchSignatureChecker(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public boolean isSignatureAllowed(Context context) {
        Logger2.i(TAG, "isSignatureAllowed in");
        Signature[] signatures = getSignatures(context);

        // A package that is absent yields null and is refused before any resource is read.
        if (signatures == null) {
            Logger2.i(TAG, "isSignatureAllowed signatures == null");
            return false;
        }

        if (isProductShip()) {
            String userSignature = context.getString(StringRes.platform_user_signature);
            return isSignatureMatched(userSignature, signatures);
        } else {
            String engSignature = context.getString(StringRes.platform_eng_signature);
            String userSignature = context.getString(StringRes.platform_user_signature);
            if (isSignatureMatched(engSignature, signatures) ||
                    isSignatureMatched(userSignature, signatures)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
