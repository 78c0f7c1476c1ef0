/*
 * Provides a routine action that turns the linked-device feature on or off, and it handles both of
 * its action tags the same way. An invalid target app yields -2, and onRequestErrorDialogContents
 * turns that into a dialog opening the bridge activity. Current values and labels read or describe
 * the boolean under the ltw_on key. Perform and reverse both wire a tile view model through
 * ensureInitialized before calling its on/off method. Support depends only on the platform API
 * level.
 */
package welnetix.telvitra.action;

import app.provider.DeviceVersionInfo;
import app.res.StringRes;
import app.tile.TelviTraTileViewModelImpl;
import app.template.ActionCallback;
import app.template.ResponseCallback;
import app.template.TemplateContentProvider;
import app.update.TileViewModel;
import app.telvitra.tile.TileComponentProvider;

import routinemodel.ActionParams;
import routinemodel.ActionResult;
import routinemodel.ErrorDialogBuilder;
import routinemodel.ErrorDialogContents;
import routinemodel.SupportStatus;

import routineimpl.ActionResultCallback;

import telvitra.validation.TargetAppValidator;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraActivityManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneRelativeLinkBridgeActivity;

public final class WelnetixLinkActionHandler implements TemplateContentProvider {
    /**
     * Both tags take the same path in every switch below; any other tag gets no response from the
     * value and label methods.
     */
    private static final String ACTION_TAG_LTW_FEATURE_TILE_TOGGLE = "action_tag_ltw_feature";
    private static final String ACTION_TAG_LTW_CONNECTION_TILE_TOGGLE = "action_tag_ltw_connection";
    /**
     * Boolean parameter key: true means on.
     */
    private static final String ACTION_KEY = "ltw_on";
    /**
     * Result code passed to the action callback after a perform.
     */
    private static final int ACTION_SUCCESS = 1;

    /**
     * Created on the first perform or reverse call, then reused.
     */
    public TileViewModel tileViewModel;

    /**
     * The setters are reached through a cast to TelviTraTileViewModelImpl, so the provider must
     * return that type or a ClassCastException is thrown. The null check wires the dependencies
     * only once.
     */
    public final void ensureInitialized(Context context) {
        if (tileViewModel == null) {
            tileViewModel = TileComponentProvider.provideTelviTraTileViewModel(context);
            TelviTraActivityManager telviTraActivityManager = TileComponentProvider.provideWindowsActivityManager(context);
            ((TelviTraTileViewModelImpl)tileViewModel).setTelviTraActivityManager(telviTraActivityManager);
            ((TelviTraTileViewModelImpl)tileViewModel).setTelviTraBroadcastManager(TileComponentProvider.provideTelviTraBroadcastManager(context));
            SystemDataSource systemDataSource = SystemInjection.provideSystemDataSource(context);
            ((TelviTraTileViewModelImpl)tileViewModel).setSystemDataSource(systemDataSource);
        }
    }

    @Override
    public void checkValidity(Context context, String actionTag, ActionParams actionParams, long requestId, ResponseCallback response) {
        // onRequestErrorDialogContents turns -2 into the set-up dialog.
        boolean isTargetAppValid = TargetAppValidator.isValid(context);

        // Check valid condition for Welnetix action
        int responseValue = isTargetAppValid ? 1 : -2;
        response.setResponse(responseValue);
    }

    @Override
    public void getCurrentParameterValues(Context context, String actionTag, ActionParams actionParams, long requestId, ResponseCallback response) {
        ActionParams result;
        switch (actionTag) {
            case ACTION_TAG_LTW_FEATURE_TILE_TOGGLE:
            case ACTION_TAG_LTW_CONNECTION_TILE_TOGGLE:
                // Fresh params holding only the current on/off state, read from a newly provided
                // data source rather than from the view model.
                result = ActionParams.newInstance();

                TelviTraDataSource telviTraDataSource = SystemInjection.provideTelviTraDataSource(context);
                boolean isOn;

                isOn = telviTraDataSource.isStateOn();
                result.put(ACTION_KEY, isOn);
                response.setResponse(result);
                break;
        }
    }

    @Override
    public void getParameterLabel(Context context, String actionTag, ActionParams actionParams, long requestId, ResponseCallback response) {
        switch (actionTag) {
            case ACTION_TAG_LTW_FEATURE_TILE_TOGGLE:
            case ACTION_TAG_LTW_CONNECTION_TILE_TOGGLE:
                StringBuilder contentDescription = new StringBuilder();
                // A missing key defaults to true, so the label shows the on option.
                boolean result = actionParams.getBoolean(ACTION_KEY, true);
                if (result) {
                    contentDescription.append(context.getString(StringRes.welnetix_routine_dialog_option_on));
                } else {
                    contentDescription.append(context.getString(StringRes.welnetix_routine_dialog_option_off));
                }
                response.setResponse(contentDescription.toString());
                break;
        }
    }

    @Override
    public SupportStatus isSupported(Context context, String actionTag) {
        SupportStatus supportStatus;
        int currentApiVersion = DeviceVersionInfo.getSDKVersion();

        // Supported only from API 30 (R) upward; for example, API 29 gives NOT_SUPPORTED.
        if (currentApiVersion >= Build.VERSION_CODES.R) {
            supportStatus = SupportStatus.SUPPORTED;
        } else {
            supportStatus = SupportStatus.NOT_SUPPORTED;
        }
        return supportStatus;
    }

    @Override
    public void onPerformAction(Context context, String actionTag, ActionParams actionParams, long requestId, ActionCallback actionCallback) {
        ActionResult result = null;

        // Must run before the switch, because the view model is null until ensureInitialized
        // creates it.
        ensureInitialized(context);

        switch (actionTag) {
            case ACTION_TAG_LTW_FEATURE_TILE_TOGGLE:
            case ACTION_TAG_LTW_CONNECTION_TILE_TOGGLE:
                // A missing key defaults to true, which turns the feature on.
                boolean onOffValue = actionParams.getBoolean(ACTION_KEY, true);
                ((TelviTraTileViewModelImpl)tileViewModel).welnetixOnOff(context, onOffValue);
                break;
        }
        // The callback gets ACTION_SUCCESS with no extra data for every tag once the switch is
        // done.
        result = new ActionResult(ACTION_SUCCESS, null);
        ((ActionResultCallback)actionCallback).onResult(result);
    }

    @Override
    public void onPerformReverseAction(Context context, String actionTag, ActionParams actionParams, long requestId) {
        ensureInitialized(context);

        switch (actionTag) {
            case ACTION_TAG_LTW_FEATURE_TILE_TOGGLE:
            case ACTION_TAG_LTW_CONNECTION_TILE_TOGGLE:
                // Reverse reads ltw_on exactly as perform does and applies it directly, so the
                // value carried by the params is the one that gets set.
                boolean onOffValue = actionParams.getBoolean(ACTION_KEY, true);
                ((TelviTraTileViewModelImpl)tileViewModel).welnetixOnOff(context, onOffValue);
                break;
        }
    }

    @Override
    public ErrorDialogContents onRequestErrorDialogContents(Context context, String actionTag, int responseValue, long uniqueId) {
        ErrorDialogBuilder errorDialogBuilder;
        switch (responseValue) {
            // This is the code checkValidity returns; the dialog's button opens the bridge
            // activity in a fresh task.
            case -2:
                errorDialogBuilder = new ErrorDialogBuilder(context.getString(StringRes.welnetix_routine_info_dialog_ltw_not_setup));
                Intent intent = new Intent(context, SeYourPhoneRelativeLinkBridgeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls;
                // FLAG_IMMUTABLE stops the receiver from changing it.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                errorDialogBuilder.setCustomButton(context.getString(StringRes.store_bridge_activity_no_network_connection_popup_ok), pendingIntent);
                break;
            default:
                // Any other response value falls back to a generic dialog with fixed English text
                // and title.
                errorDialogBuilder = new ErrorDialogBuilder("Action not executed due to some reason");
                errorDialogBuilder.setDialogTitle("Error");
                break;
        }
        return errorDialogBuilder.build();
    }
}
