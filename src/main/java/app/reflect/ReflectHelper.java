package app.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers that return null on any failure instead of throwing.
 */
public final class ReflectHelper {
    private ReflectHelper() {
    }

    public static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            return cls.getMethod(name, parameterTypes);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object invoke(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The field is made accessible before it is returned.
     */
    public static Field getDeclaredField(Class<?> cls, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object get(Object target, Field field) {
        if (field == null) {
            return null;
        }
        try {
            return field.get(target);
        } catch (Throwable e) {
            return null;
        }
    }
}
