package constants;

/**
 * The null constant.
 */
public final class NullConstant extends ConstantValue {
    public static final NullConstant INSTANCE = new NullConstant();

    private NullConstant() {
    }
}
