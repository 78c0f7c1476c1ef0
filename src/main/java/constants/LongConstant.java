package constants;

public final class LongConstant extends ConstantValue {
    public final long value;

    private LongConstant(long value) {
        this.value = value;
    }

    public static LongConstant make(long value) {
        return new LongConstant(value);
    }
}
