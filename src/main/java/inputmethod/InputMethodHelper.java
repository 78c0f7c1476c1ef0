/*
 * Looks up isAccessoryKeyboardState on InputMethodManager by reflection and calls it. It returns
 * the Integer result, or 0 when the method is missing or returns anything else.
 */
package inputmethod;

import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

import app.reflect.ReflectHelper;

public abstract class InputMethodHelper {
    public static int isAccessoryKeyboardState(InputMethodManager manager) {
        Method method = ReflectHelper.getMethod(InputMethodManager.class, "isAccessoryKeyboardState");
        if (method != null) {
            Object invoke = ReflectHelper.invoke(manager, method);
            if (invoke instanceof Integer) {
                return (Integer) invoke;
            }
        }
        return 0;
    }
}
