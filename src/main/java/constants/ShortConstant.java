package constants;

public final class ShortConstant extends ConstantValue {
    public final short value;

    private ShortConstant(short value) {
        this.value = value;
    }

    public static ShortConstant make(short value) {
        return new ShortConstant(value);
    }
}
