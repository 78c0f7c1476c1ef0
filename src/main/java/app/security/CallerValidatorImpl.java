/*
 * Decides whether the current binder caller may use the service. A uid approved earlier is
 * accepted at once from a cached set. Otherwise the policy package list is fetched, the caller's
 * name is looked up through the package manager, and the signature check decides. Each approval is
 * added to the set under its own lock, and nothing here ever removes one.
 */
package app.security;

import android.content.Context;
import android.os.Binder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Optional;

import app.caller.CallerValidator;
import app.caller.SecurityManager;
import app.policy.AllowedPackageManager;

/**
 * Caller allow checker.
 */
public final class CallerValidatorImpl implements CallerValidator {

    public final Context appContext;
    public final SecurityManager securityManager;
    public final AllowedPackageManager allowedPackageManager;
    public final HashSet allowedUids = new HashSet<>();


    public CallerValidatorImpl(Context context,
                               SecurityManager securityManager,
                               AllowedPackageManager allowedPackageManager) {
        this.appContext = context.getApplicationContext();
        this.securityManager = securityManager;
        this.allowedPackageManager = allowedPackageManager;
    }


    public boolean isValidCallerBySignature() {
        // Binder.getCallingUid reports the uid of the binder call this thread is serving, so it is
        // read first, before any other work.
        final int uid = Binder.getCallingUid();
        synchronized (allowedUids) {
            if (allowedUids.contains(uid)) {
                return true;
            }
        }

        ArrayList<String> policyPackages = ((AllowedPackageManagerImpl) allowedPackageManager).getPolicyPackageList();
        // Maps the context to its PackageManager and then to the name for the calling uid; a null
        // at either step empties the Optional and yields null.
        String callingPackageName = (String) Optional.of(appContext)
                .map(new ValueExtractor(0))
                .map(new PackageNameFunction(this, 0))
                .orElse(null);

        // This check runs outside the lock, so two concurrent calls from one uid may both run it;
        // adding the same uid twice leaves the set unchanged.
        if (((SecurityManagerImpl) securityManager).checkSignature(policyPackages, callingPackageName)) {
            synchronized (allowedUids) {
                allowedUids.add(uid);
            }
            return true;
        }
        return false;
    }
}
