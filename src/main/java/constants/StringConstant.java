package constants;

public final class StringConstant extends ConstantValue {
    public final String value;

    public StringConstant(String value) {
        this.value = value;
    }
}
