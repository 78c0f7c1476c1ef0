package app.security;

import android.content.Context;
import android.os.Binder;

import java.util.HashSet;

/**
 * The uids of callers that already passed the signature check. Access is synchronized because
 * binder calls arrive on several threads.
 */
public class CallerValidator extends HashSet<Integer> {

    public CallerValidator() {
        super();
    }

    /**
     * True at once for a uid already in the set; otherwise runs the signature check and keeps the
     * uid when it passes. Must run on a binder thread so that getCallingUid names the caller.
     */
    public synchronized boolean checkValidCallerBySignature(Context context) {
        int uid = Binder.getCallingUid();
        if (super.contains(uid)) {
            return true;
        }
        boolean valid = new CallerValidatorImpl(context, new SecurityManagerImpl(context),
                new AllowedPackageManagerImpl(context)).isValidCallerBySignature();
        if (valid) {
            super.add(uid);
        }
        return valid;
    }

    @Override
    public synchronized boolean add(Integer uid) {
        return super.add(uid);
    }

    @Override
    public synchronized boolean contains(Object o) {
        return super.contains(o);
    }

    @Override
    public synchronized boolean remove(Object o) {
        return super.remove(o);
    }

    @Override
    public synchronized boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public synchronized int size() {
        return super.size();
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }
}
