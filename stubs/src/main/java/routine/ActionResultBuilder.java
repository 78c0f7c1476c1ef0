package routine;

import routinemodel.ActionParams;

/**
 * Stand-in for the routine SDK's builder of an action setting result.
 */
public final class ActionResultBuilder {
    private ActionParams parameterValues;

    public ActionResultBuilder setParameterValues(ActionParams params) {
        this.parameterValues = params;
        return this;
    }

    public ActionSettingResult build() {
        return new ActionSettingResult(parameterValues);
    }
}
