package constants;

public final class CharConstant extends ConstantValue {
    public final char value;

    private CharConstant(char value) {
        this.value = value;
    }

    public static CharConstant make(char value) {
        return new CharConstant(value);
    }
}
