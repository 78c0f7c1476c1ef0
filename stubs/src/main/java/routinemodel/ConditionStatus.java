package routinemodel;

/**
 * Stand-in for the routine SDK's state of one routine that uses a condition tag.
 */
public final class ConditionStatus {
    private final String tag;
    private final boolean enabled;

    public ConditionStatus(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    public String getTag() {
        return tag;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
