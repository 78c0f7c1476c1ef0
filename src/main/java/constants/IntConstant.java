package constants;

public final class IntConstant extends ConstantValue {
    public final int value;

    private IntConstant(int value) {
        this.value = value;
    }

    public static IntConstant make(int value) {
        return new IntConstant(value);
    }
}
