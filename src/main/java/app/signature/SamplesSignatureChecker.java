/*
 * Approves its package wherever the product ship property is not true, without reading any
 * signatures.
 */
package app.signature;

import android.content.Context;

public final class SamplesSignatureChecker extends AbstractSignatureChecker {

    private static final String PACKAGE_NAME = "com.samsung.android.mdx.sample";

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }

    @Override
    public boolean isSignatureAllowed(Context context) {
        return !isProductShip();
    }
}
