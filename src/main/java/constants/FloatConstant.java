package constants;

/**
 * A float constant kept as its raw bits (Float.floatToIntBits).
 */
public final class FloatConstant extends ConstantValue {
    public final int bits;

    private FloatConstant(int bits) {
        this.bits = bits;
    }

    public static FloatConstant make(int bits) {
        return new FloatConstant(bits);
    }
}
