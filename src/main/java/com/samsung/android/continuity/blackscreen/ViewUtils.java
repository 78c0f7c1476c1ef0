/*
 * Static helpers for the black-screen views: window flags, SDK level, dimension-to-pixel
 * conversion, text size capping, foldable detection and Arabic-locale digit conversion.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import com.samsung.android.feature.SemFloatingFeature;

import java.util.Locale;

public abstract class ViewUtils {

    /**
     * Index i holds the Arabic-Indic digit for i, so an ASCII digit c maps to ARABIC_DIGITS[c -
     * '0'].
     */
    public static final char[] ARABIC_DIGITS =
            {'\u0660', '\u0661', '\u0662', '\u0663', '\u0664',
                    '\u0665', '\u0666', '\u0667', '\u0668', '\u0669'};

    public static int getLayoutParamsFlags() {
        int layoutParamsFlags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return layoutParamsFlags;
    }

    public static int getBuildSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getDensityAppliedPixelSize(Context context, int resourceId) {
        // Divides the resource's pixel size by density and multiplies by densityDpi/160; since
        // density is normally densityDpi/160, the result is about getDimension truncated to int,
        // e.g. 24dp at densityDpi 480 gives 72.
        return (int) ((context.getResources().getDisplayMetrics().densityDpi / 160.0)
                * (context.getResources().getDimension(resourceId) /
                context.getResources().getDisplayMetrics().density));
    }

    public static boolean isArabic() {
        Locale locale = Locale.getDefault();
        // Only the language code is compared, so every Arabic region counts.
        return "ar".equals(locale.getLanguage());
    }

    public static String translateToArabicNumber(String input) {

        try {
            StringBuilder b = new StringBuilder();
            // Each character is converted by offset; a non-digit such as '+' indexes outside the
            // table, and the exception sends the input to the replace chain below, which converts
            // only ASCII digits and keeps other characters. "12" becomes the digits for one and
            // two.
            for (int i = 0; i < input.length(); i++) {
                b.append(ARABIC_DIGITS[input.charAt(i) - '0']);
            }
            return b.toString();

        } catch (Exception ignored) {
        }

        input = input.replace('0', ARABIC_DIGITS[0]);
        input = input.replace('1', ARABIC_DIGITS[1]);
        input = input.replace('2', ARABIC_DIGITS[2]);
        input = input.replace('3', ARABIC_DIGITS[3]);
        input = input.replace('4', ARABIC_DIGITS[4]);
        input = input.replace('5', ARABIC_DIGITS[5]);
        input = input.replace('6', ARABIC_DIGITS[6]);
        input = input.replace('7', ARABIC_DIGITS[7]);
        input = input.replace('8', ARABIC_DIGITS[8]);
        input = input.replace('9', ARABIC_DIGITS[9]);
        return input;
    }

    public static boolean isFoldableDevice() {
        SemFloatingFeature sff = SemFloatingFeature.getInstance();
        return sff.getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD");
    }

    public static void setTextSizeLimitSp(Context context, TextView textView, float limitScale) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        // getTextSize is in pixels and, for sp text, includes fontScale, so dividing recovers the
        // unscaled size; only a scale above the limit is capped, e.g. 26px at fontScale 1.3 with
        // limit 1.0 gives 20px.
        float unscaledSize = textView.getTextSize() / fontScale;

        if (fontScale > limitScale) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unscaledSize * limitScale);
        }
    }

}
