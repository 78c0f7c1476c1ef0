/*
 * Reads the static SEM_PLATFORM_INT field of Build.VERSION by reflection, returning -1 when the
 * field is absent or its value is not an Integer.
 */
package app.platform;

import android.os.Build;

import java.lang.reflect.Field;

import app.reflect.ReflectHelper;

public abstract class SemPlatformInfo {
    public static int getField_SEM_PLATFORM_INT() {
        Field semPlatformIntField = ReflectHelper.getDeclaredField(Build.VERSION.class, "SEM_PLATFORM_INT");
        if (semPlatformIntField == null || !(ReflectHelper.get(null, semPlatformIntField) instanceof Integer)) {
            return -1;
        }
        return (Integer) ReflectHelper.get(null, semPlatformIntField);
    }
}
