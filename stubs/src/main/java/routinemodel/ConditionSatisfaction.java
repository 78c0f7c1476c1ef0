package routinemodel;

/**
 * Stand-in for the routine SDK's condition result.
 */
public enum ConditionSatisfaction {
    SATISFIED,
    NOT_SATISFIED
}
