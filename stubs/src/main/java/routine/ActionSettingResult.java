package routine;

import android.app.Activity;
import android.content.Intent;

import routinemodel.ActionParams;

/**
 * Stand-in for the routine SDK's result of an action setting screen.
 */
public final class ActionSettingResult {
    private final ActionParams parameterValues;

    public ActionSettingResult(ActionParams parameterValues) {
        this.parameterValues = parameterValues;
    }

    /**
     * Sets RESULT_OK with the parameters as JSON under "parameterValues".
     */
    public void sendActivityResult(Activity activity) {
        Intent data = new Intent();
        data.putExtra("parameterValues", parameterValues == null ? null : parameterValues.toJsonString());
        activity.setResult(Activity.RESULT_OK, data);
    }
}
