package app.template;

import android.content.Context;

import routinemodel.ActionParams;
import routinemodel.ErrorDialogContents;
import routinemodel.SupportStatus;
import toggle.ToggleContents;

/**
 * A routine condition: answers whether it is satisfied and hears when routines using it are
 * enabled or disabled.
 */
public interface ConditionHandler {
    void checkValidity(Context context, String conditionTag, ActionParams conditionParams, long requestId, ResponseCallback response);

    void ensureConditionCheckerEnabled(Context context);

    void getParameterLabel(Context context, String conditionTag, ActionParams conditionParams, long requestId, ResponseCallback response);

    void isSatisfied(Context context, String conditionTag, ActionParams conditionParams, long requestId, ResponseCallback response);

    SupportStatus isSupported(Context context, String conditionTag);

    void onDisabled(Context context, String conditionTag, ActionParams conditionParams, long requestId);

    void onEnabled(Context context, String conditionTag, ActionParams conditionParams, long requestId);

    ErrorDialogContents onRequestErrorDialogContents(Context context, String conditionTag, int responseValue, long uniqueId);

    ToggleContents onRequestTemplateContents(Context context, String conditionTag);
}
