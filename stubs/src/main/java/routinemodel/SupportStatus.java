package routinemodel;

/**
 * Stand-in for the routine SDK's support status, sent as its int value.
 */
public enum SupportStatus {
    SUPPORTED(1),
    NOT_SUPPORTED(0);

    private final int value;

    SupportStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
