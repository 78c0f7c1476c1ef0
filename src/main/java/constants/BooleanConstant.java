package constants;

public final class BooleanConstant extends ConstantValue {
    public final boolean value;

    private BooleanConstant(boolean value) {
        this.value = value;
    }

    public static BooleanConstant make(boolean value) {
        return new BooleanConstant(value);
    }
}
