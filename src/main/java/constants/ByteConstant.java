package constants;

public final class ByteConstant extends ConstantValue {
    public final byte value;

    private ByteConstant(byte value) {
        this.value = value;
    }

    public static ByteConstant make(byte value) {
        return new ByteConstant(value);
    }
}
