/*
 * This step passes only while the system data source reports the target package as enabled; the
 * data source supplies the package name. When it fails, the dialog's settings button opens that
 * package's app details screen and reports failure. The cancel button and cancelling the dialog
 * also report failure. The shared dialogShowing flag makes the step fail at once when another
 * step's dialog is already up.
 */
package app.tile;

import android.content.Context;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import app.res.StringRes;
import clipboard.RoutineActions;

/**
 * Checks that the target package is enabled; otherwise offers to open its app settings.
 */
public final class StubApkCheckStep extends CheckStep {
    public final Context context;
    public final TelviTraDataSource dataSource;
    public final SystemDataSource systemDataSource;
    public final String targetPackage;

    public StubApkCheckStep(Context context, TelviTraDataSource telviTraDataSource) {
        this.context = context;
        this.dataSource = telviTraDataSource;
        this.systemDataSource = SystemInjection.provideSystemDataSource(context);
        // Read once here for the settings intent, while isSatisfied reads the name again on each
        // call.
        this.targetPackage = dataSource.getTargetPackageName();
    }

    @Override
    public final void showBlockingDialog() {
        if (dialogShowing) {
            notifyResult(false);
            return;
        }
        dialogShowing = true;
        dialog = RoutineActions.createAlertDialog(context,
                null,
                context.getString(StringRes.stub_apk_disabled_dialog_message),
                context.getString(StringRes.stub_apk_disabled_dialog_settings),
                new SettingsDialogClickListener(0, this, context),
                context.getString(android.R.string.cancel),
                new SwitchOffDialogClickListener(this, 2),
                new DialogCancelListener(this, 0));

        dialog.show();
    }

    @Override
    public final boolean isSatisfied() {
        return systemDataSource.isPackageEnabled(dataSource.getTargetPackageName());
    }
}
