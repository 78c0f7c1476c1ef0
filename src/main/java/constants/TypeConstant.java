package constants;

/**
 * A type constant; type is the TypeRef's type (its descriptor).
 */
public final class TypeConstant extends ConstantValue {
    public final Object type;

    public TypeConstant(Object type) {
        this.type = type;
    }
}
