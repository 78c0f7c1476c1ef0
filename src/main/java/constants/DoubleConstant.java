package constants;

/**
 * A double constant kept as its raw bits (Double.doubleToLongBits).
 */
public final class DoubleConstant extends ConstantValue {
    public final long bits;

    private DoubleConstant(long bits) {
        this.bits = bits;
    }

    public static DoubleConstant make(long bits) {
        return new DoubleConstant(bits);
    }
}
