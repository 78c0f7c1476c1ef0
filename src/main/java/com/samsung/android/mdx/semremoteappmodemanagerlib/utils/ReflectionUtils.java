/*
 * Helpers that look up classes, constructors, fields and methods by name and call them. Failures
 * are printed and turned into null or 0. invokeMethod is the core: it infers parameter types from
 * the arguments, tries an exact public lookup, then falls back to a looser match on name, arity
 * and argument compatibility.
 */
package com.samsung.android.mdx.semremoteappmodemanagerlib.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
    public static Constructor<?> getConstructor(String className, Class<?>... params) throws ClassNotFoundException {
        return getConstructor(getClassByName(className), params);
    }

    public static Object invokeMethod(Object obj, String methodName, Object... params) {
        // Argument types are taken from the values themselves, with boxed numbers, chars and
        // booleans mapped to primitives. For example, passing Integer 5 searches for an int
        // parameter.
        Class<?>[] paramTypes = new Class[params.length];
        int i = 0;
        while (i < params.length) {
            // A null argument fails here, because instanceCheck calls getClass on it.
            paramTypes[i] = instanceCheck(params[i]);
            i++;
        }
        // With className null, the lookup relies on obj's runtime class, so obj must not be null
        // on this path.
        return invokeMethod(obj, null, methodName, paramTypes, params);
    }

    public static Constructor<?> getConstructor(Class<?> cls, Class<?>... params) {
        // Both a null class and the absence of a public constructor with exactly these types give
        // null.
        if (cls == null) {
            return null;
        }
        try {
            return cls.getConstructor(params);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getFieldInt(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        try {
            // Reads a public instance field, and getInt also widens byte, short or char values.
            // Any lookup or access failure returns 0, so a result of 0 is ambiguous.
            return obj.getClass().getField(name).getInt(obj);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getFieldInt(Class<?> cls, String name) {
        try {
            Field f = cls.getField(name);
            // Only a field holding an Integer is read. A long field with value 7, for example,
            // gives 0.
            if (!(f.get(null) instanceof Integer)) {
                return 0;
            }
            return ((Integer) f.get(null)).intValue();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Object invokeMethod(Object target, String className, String methodName, Class<?>[] paramTypes, Object... params) {
        Class<?> targetClass = null;
        try {
            // A null target switches to a static call on the named class. Otherwise the target's
            // runtime class is searched and className is ignored.
            targetClass = target == null ? getClassByName(className) : target.getClass();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Method method = null;
        try {
            // getMethod finds only public methods, inherited ones included, whose parameter types
            // match exactly.
            method = targetClass.getMethod(methodName, paramTypes);
        } catch (NoSuchMethodException e) {
            // No exact match: look for a public method with the same name whose parameters accept the given arguments
            for (Method m : targetClass.getMethods()) {
                if (methodName.equals(m.getName())) {
                    Class<?>[] methodParamTypes = m.getParameterTypes();
                    if (methodParamTypes.length == params.length) {
                        int i = 0;
                        while (true) {
                            if (i >= methodParamTypes.length) {
                                method = m;
                                break;
                            } else if (methodParamTypes[i].isPrimitive()) {
                                // Primitive parameters must match the inferred type by name, with
                                // no widening, so an int argument does not match a long parameter.
                                if (!methodParamTypes[i].getName().equals(paramTypes[i].getName())) {
                                    break;
                                }
                            } else {
                                Object obj = params[i];
                                // Reference parameters accept null or any instance of the
                                // parameter type, so a String matches CharSequence. Example: args
                                // ("a", 3) against foo(CharSequence, int) fail getMethod with
                                // (String, int) but pass this check.
                                if (obj != null && !methodParamTypes[i].isInstance(obj)) {
                                    break;
                                }
                            }
                            i++;
                        }
                        // The first candidate in getMethods order that fits is used; when two
                        // overloads both fit, they are not ranked.
                        if (method != null) {
                            break;
                        }
                    }
                }
            }
        }
        // No match gives null, as does a method that returns null or is void, so callers cannot
        // tell these cases apart.
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, params);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object createInstance(String className) {
        try {
            // Requires a public no-argument constructor, and every reflective failure listed
            // becomes null.
            return Class.forName(className).getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (ClassNotFoundException | InvocationTargetException | IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Class<?> getClassByName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static Object getClassInstance(Constructor<?> c, Object... args) {
        if (c == null) {
            return null;
        }
        try {
            // Any exception, including one thrown by the constructor itself, is printed and turned
            // into null.
            return c.newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Class<?> instanceCheck(Object arg) {
        // Mapping to primitive types lets getMethod find signatures such as set(int). A method
        // declared with a boxed Integer parameter is found instead by the fallback through
        // isInstance.
        if (arg instanceof Integer) {
            return Integer.TYPE;
        }
        if (arg instanceof Long) {
            return Long.TYPE;
        }
        if (arg instanceof Short) {
            return Short.TYPE;
        }
        if (arg instanceof Byte) {
            return Byte.TYPE;
        }
        if (arg instanceof Character) {
            return Character.TYPE;
        }
        if (arg instanceof Boolean) {
            return Boolean.TYPE;
        }
        if (arg instanceof Float) {
            return Float.TYPE;
        }
        if (arg instanceof Double) {
            return Double.TYPE;
        }
        // Any other value keeps its exact runtime class, so a subclass argument relies on the
        // fallback match when the declared parameter is a supertype.
        return arg.getClass();
    }
}
