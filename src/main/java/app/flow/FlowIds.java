package app.flow;

/**
 * The flow ids as an unboxed int enum: 1 tile, 2 settings, 3 relative link, 4 tips, and 5 and 6.
 * The ordinal of value v is v - 1.
 */
public final class FlowIds {
    private FlowIds() {
    }

    /**
     * The values 1..n.
     */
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

    /**
     * Identity on 1..6; any other value throws.
     */
    public static int getFlowId(int value) {
        if (value < 1 || value > 6) {
            throw new IllegalArgumentException("unknown flow id " + value);
        }
        return value;
    }
}
