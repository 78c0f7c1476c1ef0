/*
 * Static one-line wrappers around framework builders and setters: window insets builders, touch
 * delegate info, popup clipping and the input method mode of a search field. Each method passes
 * its arguments straight to the framework call and returns what that call returns. None checks for
 * null or the API level, so the caller must run on a platform version that has these members.
 */
package app.tile;

import android.graphics.Insets;
import android.util.ArrayMap;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.SearchView;

import android.widget.PopupWindow;

public abstract class PlatformApiHelper {
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder createWindowInsetsBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(ArrayMap arrayMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(arrayMap);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setClippedToScreen(PopupWindow popupWindow) {
        popupWindow.setIsClippedToScreen(true);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSearchInputMethodVisible(SearchView.SearchAutoComplete searchAutoComplete) {
        searchAutoComplete.setInputMethodMode(1); // 1 = INPUT_METHOD_NEEDED
    }

}
