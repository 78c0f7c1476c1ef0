package types;

/**
 * A reference to a Java type by its descriptor, for example "Ljava/lang/String;" or "I".
 */
public final class TypeRef {
    public final String type;

    private TypeRef(String type) {
        this.type = type;
    }

    public static TypeRef get(Class<?> cls) {
        return new TypeRef(descriptor(cls));
    }

    private static String descriptor(Class<?> cls) {
        if (cls.isArray()) {
            return cls.getName().replace('.', '/');
        }
        if (cls.isPrimitive()) {
            if (cls == int.class) return "I";
            if (cls == long.class) return "J";
            if (cls == boolean.class) return "Z";
            if (cls == byte.class) return "B";
            if (cls == char.class) return "C";
            if (cls == short.class) return "S";
            if (cls == float.class) return "F";
            if (cls == double.class) return "D";
            return "V";
        }
        return "L" + cls.getName().replace('.', '/') + ";";
    }
}
