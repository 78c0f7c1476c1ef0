/*
 * On China models this step passes only when a stored yes/no answer about network access is true;
 * on other models it always passes. isSatisfied reads that boolean from a private preferences
 * file, and when it is false, checkAndDoNext calls showBlockingDialog, which opens an allow/deny
 * dialog. The button listeners save the answer through setAccessNetworkAllowed and then report it
 * with notifyResult. Cancelling reports false without saving anything. The static dialogShowing
 * flag from the base class stops this step from opening a dialog while another one is up.
 */
package app.tile;

import android.content.Context;
import android.content.SharedPreferences;

import app.device2.RegionUtils;
import app.res.StringRes;
import clipboard.RoutineActions;

public final class ChinaNetworkAccessCheckStep extends CheckStep {
    public final Context context;
    public SharedPreferences prefs;


    public ChinaNetworkAccessCheckStep(Context context) {
        this.context = context;
    }

    @Override
    public final void showBlockingDialog() {
        showNetworkAccessDialog(context);
    }

    @Override
    public boolean isSatisfied() {
        if (!RegionUtils.isChnModel()) {
            return true;
        }
        Context context = this.context;
        // Loaded lazily and shared with setAccessNetworkAllowed. A missing key counts as not
        // allowed.
        if (prefs == null) {
            prefs = context.getSharedPreferences("CHINA_NETWORK_ALLOW_SETTING", Context.MODE_PRIVATE);
        }
        return prefs.getBoolean("SETTING_NAME_NETWORK_ACCESS_ALLOWED", false);
    }

    public void setAccessNetworkAllowed(Context context, boolean allowed) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("CHINA_NETWORK_ALLOW_SETTING", Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean("SETTING_NAME_NETWORK_ACCESS_ALLOWED", allowed).apply();
    }

    public void showNetworkAccessDialog(Context context) {
        // Another step's dialog is already showing, so this step fails at once without showing
        // anything, and the flag stays set for that other dialog.
        if (dialogShowing) {
            notifyResult(false);
            return;
        }
        dialogShowing = true;
        this.dialog = RoutineActions.createAlertDialog(context,
                context.getString(StringRes.china_network_permission_popup_title),
                context.getString(StringRes.china_network_permission_popup_body,
                        context.getString(StringRes.service_app_name)),
                context.getString(StringRes.dialog_allow),
                new NetworkAccessClickListener(this, context, 1),
                context.getString(StringRes.dialog_deny),
                new NetworkAccessClickListener(this, context, 0),
                new DialogCancelListener(this, 1));
        dialog.show();
    }
}
