package constants;

/**
 * A constant value as RoutineActions.toConstant maps it. Each subclass holds its value.
 */
public abstract class ConstantValue {
}
