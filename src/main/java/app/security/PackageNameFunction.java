/*
 * A Function whose behaviour is picked by kind. Kind 0 maps a PackageManager to the name for the
 * current binder caller's uid. Any other kind maps it to the label of the ApplicationInfo held as
 * target.
 */
package app.security;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneIndexableProvider;

import java.util.function.Function;

/**
 * Uses PackageManager to look up a name.
 * <p>
 * - getNameForUid(calling uid)
 * - getApplicationLabel(ApplicationInfo)
 *
 * @see ValueExtractor
 */
public final class PackageNameFunction implements Function {

    /**
     * A CallerValidatorImpl for kind 0, otherwise an ApplicationInfo; any other type makes apply
     * throw ClassCastException.
     */
    public final Object target;
    public final int kind;

    public PackageNameFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object t) {
        Object res = null;
        switch (kind) {
            case 0: {
                final PackageManager manager = (PackageManager) t;
                // Fails fast if the validator is null
                ((CallerValidatorImpl) target).getClass();

                // getNameForUid may return null, which an Optional.map chain turns into an empty
                // result.
                res = manager.getNameForUid(Binder.getCallingUid());
                break;
            }
            default: {
                String[] arrBaseGroupKeyword = SeYourPhoneIndexableProvider.baseKeywords;
                res = ((PackageManager) t).getApplicationLabel((ApplicationInfo) target);
            }
        }

        return res;
    }
}
