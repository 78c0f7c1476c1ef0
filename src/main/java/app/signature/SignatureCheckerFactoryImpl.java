/*
 * Maps a caller package name to a new checker for it, or to null when the name is null or unknown.
 * Six names are recognised across four checker types. Two names share SamplesSignatureChecker, and
 * two share SmartSwitchSignatureChecker, which keeps the exact name so that it inspects the right
 * package.
 */
package app.signature;

import logging.Logger2;
import app.policy.SignatureChecker;
import app.policy.SignatureCheckerFactory;

public final class SignatureCheckerFactoryImpl implements SignatureCheckerFactory {

    private static final String TAG = "SignatureCheckerFactoryImpl";
    private static final String YPC_PACKAGE_NAME = "com.microsoft.appmanager";
    private static final String SAMPLES_PACKAGE_NAME = "com.samsung.android.mdx.sample";
    private static final String AAOW_PACKAGE_NAME = "com.microsoft.sample.aaowpartc";
    private static final String PREVIEW_PACKAGE_NAME = "com.samsung.android.mdx.preview";
    private static final String SMARTSWITCH_PACKAGE_NAME = "com.sec.android.easyMover";
    private static final String SMARTSWITCH_SAMPLES_PACKAGE_NAME = "com.samsung.android.mdx.smartswitchtest";

    @Override
    public SignatureChecker getSignatureChecker(String packageName) {
        if (packageName == null) {
            Logger2.d(TAG, "getSignatureChecker packageName == null");
            return null;
        }
        if (packageName.equals(YPC_PACKAGE_NAME)) {
            return new YpcSignatureChecker();
        } else if (packageName.equals(SAMPLES_PACKAGE_NAME) ||
                packageName.equals(AAOW_PACKAGE_NAME)) {
            // Both names get a checker whose getPackageName is the samples name, but its approval
            // ignores signatures, so the package it names does not change the result.
            return new SamplesSignatureChecker();
        } else if (packageName.equals(PREVIEW_PACKAGE_NAME)) {
            return new PreviewSignatureChecker();
        } else if (packageName.equals(SMARTSWITCH_PACKAGE_NAME) ||
                packageName.equals(SMARTSWITCH_SAMPLES_PACKAGE_NAME)) {
            return new SmartSwitchSignatureChecker(packageName);
        }

        // Callers such as SecurityManagerImpl treat a null checker as a refusal.
        return null;
    }
}
