/*
 * Decides whether a calling package may use a provider. Empty names are refused and the app's own
 * package is accepted. Any other package must pass a signature check against a policy package
 * list.
 */
package app.provider;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import app.security.AllowedPackageManagerImpl;
import app.security.SecurityManagerImpl;
import factory.ProviderFactory;
import logging.Logger2;

public abstract class CallerValidator {
    public static boolean isAvailableCaller(Context context, String packageName) {
        // The default list comes from the allowed-package manager. The result is cast to
        // AllowedPackageManagerImpl, so a different implementation would throw ClassCastException.
        return isCallerAllowed(context, packageName, ((AllowedPackageManagerImpl) ProviderFactory.provideAllowedPackageManager(context)).getPolicyPackageList());
    }

    public static boolean isAvailableCaller(Context context, String packageName, List<String> list) {
        return isCallerAllowed(context, packageName, list);
    }

    public static boolean isCallerAllowed(Context context, String packageName, List list) {
        if (TextUtils.isEmpty(packageName)) {
            Logger2.e("BaseContentProvider", "callingPackage is null.");
            return false;
        }
        // The self check runs before the signature check, so the app's own package skips it.
        if (context != null && packageName.equals(context.getPackageName())) {
            Logger2.i("BaseContentProvider", "Self call to launch Store UI.");
            return true;
        }
        if (context != null && !((SecurityManagerImpl) ProviderFactory.provideSecurityManager(context)).checkSignature(list, packageName)) {
            Logger2.e("BaseContentProvider", "SecurityManager Fail(Signature) : " + packageName);
            return false;
        }
        return true;
    }
}
