/*
 * Maps a value by the conversion picked by kind, for use in Optional.map chains. Kind 0 gets a
 * context's PackageManager, 1 fills display metrics and 2 reads a playback state. Kind 3 unwraps a
 * weak reference, and later kinds read SIM operator codes, package versions, lock state, text and
 * locale language. Any kind above 14 tests whether a string is ko. The target must be the type
 * that kind casts to, or apply throws ClassCastException.
 */
package app.security;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.session.PlaybackState;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.ServiceDetailInfo;
import com.samsung.android.mdx.telvitra.system.impl.DeviceInfoManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.SystemRepository;
import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneIndexableProvider;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.function.Function;

import app.container.AppExecutionContainer;

/**
 * Simple gets and returns value.
 *
 * @see PackageNameFunction
 */
public final class ValueExtractor implements Function {
    /**
     * Fixed at construction, so each instance always applies the same conversion.
     */
    public final int kind;

    public ValueExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object target) {
        switch (kind) {
            case 0:
                return ((Context) target).getPackageManager();
            case 1: {
                // Equal to 'target.getMetrics(dummy)'
                final Display display = (Display) target;
                final DisplayMetrics dummy = new DisplayMetrics();
                display.getMetrics(dummy);
                return dummy;
            }
            case 2:
                return ((PlaybackState) target).getState();
            case 3:
                // Gives null once the referenced context is gone, which ends an Optional chain.
                return (Context) ((WeakReference) target).get();
            case 4:
                return ((ServiceDetailInfo) target).getPolicyValue();
            case 5:
                return ((TelephonyManager) target).getSimOperator();
            case 6:
                return DeviceInfoManagerImpl.extractMnc((String) target);
            case 7:
                return DeviceInfoManagerImpl.extractMcc((String) target);
            case 8:
                return SystemRepository.getVersionName((PackageInfo) target);
            case 9:
                return SystemRepository.readVersionCode((PackageInfo) target);
            case 10:
                // Unboxes the Integer and widens it to long before formatting; for example, 42
                // gives "42".
                return Long.toString((Integer) target);
            case 11:
                return ((KeyguardManager) target).isDeviceLocked();
            case 12:
                return ((AppExecutionContainer) target).focusTime;
            case 13:
                return ((CharSequence) target).toString();
            case 14:
                return ((Locale) target).getLanguage();
            default: {
                String[] arrBaseGroupKeyword = SeYourPhoneIndexableProvider.baseKeywords;
                // Only the exact string counts, so "KO" or "ko-KR" give false; a null target
                // throws.
                return ((String) target).equals("ko");
            }
        }
    }
}
