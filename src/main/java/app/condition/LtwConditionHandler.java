/*
 * Implements a routine condition that holds when the linked-device data source is, or is not, in
 * the connected state, depending on a boolean parameter. refreshState caches the context, a lazily
 * created data source and its latest state, and the state-related entry points call it first.
 * Enabling posts an ObserverToggleTask to the main looper to attach a state observer. Disabling
 * posts one to detach it, but only once the condition status manager reports no enabled condition
 * under this handler's tag. Validity checks and error dialogs share the -2 code for an unusable
 * target app.
 */
package app.condition;

import app.res.StringRes;
import app.template.ConditionHandler;
import app.template.ResponseCallback;
import toggle.ToggleBuilder;
import toggle.ToggleContents;

import routinemodel.ConditionSatisfaction;
import routinemodel.ConditionStatus;
import routinemodel.ErrorDialogBuilder;
import routinemodel.ErrorDialogContents;
import routinemodel.ActionParams;
import routinemodel.SupportStatus;

import routineimpl.ConditionComponentHolder;
import routineimpl.ConditionStatusManagerImpl;

import locator.ServiceLocator;

import logging.Logger2;

import telvitra.validation.TargetAppValidator;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneRelativeLinkBridgeActivity;

import telvitra.tile.TelviTraObserver;

public final class LtwConditionHandler implements ConditionHandler {
    /**
     * Tag under which the condition status manager is queried for this condition's stored
     * instances.
     */
    private static final String CONDITION_TAG_LTW_CONNECTED = "condition_tag_ltw_connected";
    /**
     * Parameter key for the user's choice: true means satisfied when connected, false means
     * satisfied when not connected.
     */
    private static final String CONDITION_KEY = "ltw_connected";

    public TelviTraDataSource dataSource;
    public TelviTraDataSource.State state;
    /**
     * Last context seen; onDisabled clears it once no enabled condition remains.
     */
    public Context context;

    /**
     * Observer currently attached to the state live data, or null; ObserverToggleTask sets and
     * clears it while holding this handler's lock.
     */
    public TelviTraObserver observer;

    /**
     * The data source is created once and reused, but the state is read again on every call, so
     * callers get a fresh snapshot.
     */
    public final void refreshState(Context context2) {
        this.context = context2;
        if (this.dataSource == null) {
            this.dataSource = SystemInjection.provideTelviTraDataSource(context2);
        }
        this.state = this.dataSource.getState();
    }

    /**
     * Refreshing first guarantees this.context is set before it is passed to the status query.
     */
    public final boolean hasConnectedCondition(Context context2) {
        refreshState(context2);

        for (ConditionStatus conditionStatus : ((ConditionStatusManagerImpl) ((ConditionComponentHolder) ServiceLocator.getInstance()).getConditionStatusManager()).queryAllConditionStatus(this.context, CONDITION_TAG_LTW_CONNECTED)) {
            Logger2.d("b", "conditionStatus state enabled: " + conditionStatus.getTag() + " : " + conditionStatus.isEnabled());
            // Returns true at the first enabled status; an empty result or all-disabled statuses
            // give false.
            if (conditionStatus.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void checkValidity(Context context2, String conditionTag, ActionParams conditionParams, long requestId, ResponseCallback response) {
        boolean isTargetAppValid = TargetAppValidator.isValid(context2);
        // onRequestErrorDialogContents turns -2 into the set-up dialog; 1 means the condition can
        // be used.
        int responseValue = isTargetAppValid ? 1 : -2;
        response.setResponse(responseValue);
    }

    @Override
    public void ensureConditionCheckerEnabled(Context context2) {
        // The observer is attached only when at least one enabled condition exists; otherwise
        // nothing is registered.
        if (hasConnectedCondition(context2)) {
            refreshState(context2);
            // ObserverToggleTask calls observeForever, which LiveData requires on the main thread,
            // so the task is posted to the main looper rather than run inline.
            new Handler(Looper.getMainLooper()).post(new ObserverToggleTask(this, 1));
        }
    }

    @Override
    public void getParameterLabel(Context context2, String actionTag, ActionParams actionParams, long requestId, ResponseCallback response) {
        StringBuilder sb = new StringBuilder();
        // A missing key defaults to false, so the label falls back to the disconnect option.
        boolean result = actionParams.getBoolean(CONDITION_KEY, false);
        if (result) {
            sb.append(context2.getString(StringRes.welnetix_routine_condition_dialog_option_connect));
        } else {
            sb.append(context2.getString(StringRes.welnetix_routine_condition_dialog_option_disconnect));
        }
        response.setResponse(sb.toString());
    }

    @Override
    public void isSatisfied(Context context2, String conditionTag, ActionParams conditionParams, long requestId, final ResponseCallback response) {
        refreshState(context2);
        ConditionSatisfaction isSatisfied = ConditionSatisfaction.NOT_SATISFIED;
        boolean toggleValue = conditionParams.getBoolean(CONDITION_KEY, false);

        // Example: a toggle of false with any state other than STATE_ON_CONNECTED gives SATISFIED;
        // a toggle of true needs exactly STATE_ON_CONNECTED. Every other combination stays
        // NOT_SATISFIED.
        if (!toggleValue) {
            if (this.dataSource.getState() != TelviTraDataSource.State.STATE_ON_CONNECTED) {
                isSatisfied = ConditionSatisfaction.SATISFIED;
            }
        } else if (this.dataSource.getState() == TelviTraDataSource.State.STATE_ON_CONNECTED) {
            isSatisfied = ConditionSatisfaction.SATISFIED;
        }
        Log.d("b", "toggleValue : " + toggleValue + ", isSatisfied : " + isSatisfied);
        response.setResponse(isSatisfied);
    }

    @Override
    public SupportStatus isSupported(Context context2, String conditionTag) {
        // Reported as supported for every tag and device, with no check.
        return SupportStatus.SUPPORTED;
    }

    @Override
    public void onDisabled(Context context2, String conditionTag, ActionParams conditionParams, long requestId) {
        Log.d("b", "onDisabled : " + conditionTag);
        // Detaches only when no enabled condition remains, so another enabled routine keeps the
        // observer alive.
        if (!hasConnectedCondition(context2)) {
            new Handler(Looper.getMainLooper()).post(new ObserverToggleTask(this, 0));
            // The posted task reads dataSource and observer from the handler, not context, so
            // clearing context here does not affect it.
            this.context = null;
        }
    }

    @Override
    public void onEnabled(Context context2, String conditionTag, ActionParams conditionParams, long requestId) {
        Log.d("b", "onEnabled: " + conditionTag);
        refreshState(context2);
        // Posted unconditionally; the task skips registration when an observer already exists, so
        // repeated enables do not stack observers.
        new Handler(Looper.getMainLooper()).post(new ObserverToggleTask(this, 1));
    }

    @Override
    public ErrorDialogContents onRequestErrorDialogContents(Context context2, String actionTag, int responseValue, long uniqueId) {
        ErrorDialogBuilder errorDialogBuilder;
        switch (responseValue) {
            // This is the code checkValidity returns for an invalid target app; the dialog gets a
            // button that opens the bridge activity in a fresh task.
            case -2:
                errorDialogBuilder = new ErrorDialogBuilder(context2.getString(StringRes.welnetix_routine_info_dialog_ltw_not_setup));
                Intent intent = new Intent(context2, SeYourPhoneRelativeLinkBridgeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls
                // and updates its extras; FLAG_IMMUTABLE stops the receiver from altering the
                // intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(context2, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                errorDialogBuilder.setCustomButton(context2.getString(StringRes.store_bridge_activity_no_network_connection_popup_ok), pendingIntent);
                break;
            // Any other response value gets a generic error dialog with fixed English text.
            default:
                errorDialogBuilder = new ErrorDialogBuilder("Action not executed due to some reason");
                errorDialogBuilder.setDialogTitle("Error");
                break;
        }
        return errorDialogBuilder.build();
    }

    @Override
    public ToggleContents onRequestTemplateContents(Context context2, String actionTag) {
        ToggleBuilder toggleBuilder = new ToggleBuilder();
        toggleBuilder.setTitle(context2.getString(StringRes.st_title));
        toggleBuilder.setOnLabel(context2.getString(StringRes.welnetix_routine_condition_dialog_option_connect));
        toggleBuilder.setOffLabel(context2.getString(StringRes.welnetix_routine_condition_dialog_option_disconnect));
        // New conditions start with the connect option selected.
        toggleBuilder.setDefaultSelection(true);
        return toggleBuilder.build();
    }
}
