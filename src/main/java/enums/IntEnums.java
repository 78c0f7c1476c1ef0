package enums;

/**
 * An enum kept as plain ints: the values are 1..n and the ordinal of value v is v - 1.
 */
public final class IntEnums {
    private IntEnums() {
    }

    public static int[] values(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
