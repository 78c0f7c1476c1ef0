/*
 * Outside China models this step passes at once. On China models it passes only while the data
 * source reports that the settings switch is not disabled. When it fails, showBlockingDialog
 * offers a turn-on button and a cancel button. The kind 0 SwitchOffDialogClickListener enables the
 * switch through the data source before reporting success. The cancel button, cancelling the
 * dialog, or another step's dialog already showing all report failure.
 */
package app.tile;

import android.content.Context;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import app.device2.RegionUtils;
import app.res.StringRes;
import clipboard.RoutineActions;
import text.TextNaturalizer;

/**
 * On China models, checks that the settings switch is not turned off; otherwise offers to turn it on.
 */
public final class SettingsSwitchCheckStep extends CheckStep {
    public final Context context;
    public final TelviTraDataSource dataSource;

    public SettingsSwitchCheckStep(Context context, TelviTraDataSource telviTraDataSource) {
        this.context = context;
        this.dataSource = telviTraDataSource;
    }

    @Override
    public final void showBlockingDialog() {
        if (dialogShowing) {
            notifyResult(false);
            return;
        }
        dialogShowing = true;

        int messageId = StringRes.settings_switch_turned_off_dialog_message;
        Object[] formatArgs = new Object[1];
        // The message takes the st_title string as its single placeholder, and the formatted text
        // then goes through TextNaturalizer.
        formatArgs[0] = context.getString(StringRes.st_title);

        dialog = RoutineActions.createAlertDialog(context,
                null,
                new TextNaturalizer().naturalizeText(context.getString(messageId, formatArgs)),
                context.getString(StringRes.settings_switch_turned_off_dialog_button_turn_on),
                new SwitchOffDialogClickListener(this, 0),
                context.getString(android.R.string.cancel),
                new SwitchOffDialogClickListener(this, 1),
                new DialogCancelListener(this, 2));

        dialog.show();
    }

    @Override
    public final boolean isSatisfied() {
        if (!RegionUtils.isChnModel()) {
            return true;
        }
        boolean switchDisabled = dataSource.isSettingsSwitchDisabled();
        return !switchDisabled;
    }
}
