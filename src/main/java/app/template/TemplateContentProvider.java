/*
 * Contract for a provider that answers routine action requests by action tag. Validity checks,
 * current parameter values and labels come back through a ResponseCallback, with a request id.
 * Performed actions report through ActionCallback. Support status and error dialog contents are
 * returned directly.
 */
package app.template;

import android.content.Context;

import routinemodel.ActionParams;
import routinemodel.ErrorDialogContents;
import routinemodel.SupportStatus;
import toggle.ToggleContents;

public interface TemplateContentProvider {
    /**
     * Implementations with no template contents can rely on this default, which returns empty
     * contents.
     */
    default ToggleContents onRequestTemplateContents(Context context, String templateContentsUri) {
        return ToggleContents.emptyContents();
    }

    void checkValidity(Context context, String actionTag, ActionParams actionParams, long requestId, ResponseCallback response);

    void getCurrentParameterValues(Context context, String actionTag, ActionParams actionParams, long requestId, ResponseCallback response);

    void getParameterLabel(Context context, String actionTag, ActionParams actionParams, long requestId, ResponseCallback response);

    SupportStatus isSupported(Context context, String actionTag);

    void onPerformAction(Context context, String actionTag, ActionParams actionParams, long requestId, ActionCallback actionCallback);

    void onPerformReverseAction(Context context, String actionTag, ActionParams actionParams, long requestId);

    ErrorDialogContents onRequestErrorDialogContents(Context context, String actionTag, int responseValue, long uniqueId);
}
