/*
 * Button listener whose kind code picks the step and the action. Kind 0 sets the data source's
 * enabled state to STATE_ENABLED and reports success for a SettingsSwitchCheckStep. Kind 1 reports
 * failure for that step. Any other kind reports failure for a StubApkCheckStep. An owner that does
 * not match its kind throws ClassCastException.
 */
package app.tile;

import android.content.DialogInterface;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

public final class SwitchOffDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final CheckStep owner;

    public SwitchOffDialogClickListener(CheckStep owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                ((SettingsSwitchCheckStep) owner).dataSource.setEnabledState(TelviTraDataSource.EnabledState.STATE_ENABLED);
                SettingsSwitchCheckStep settingsSwitchCheckStep = (SettingsSwitchCheckStep) owner;
                settingsSwitchCheckStep.notifyResult(true);
                return;
            case 1:
                ((SettingsSwitchCheckStep) owner).notifyResult(false);
                return;
            default:
                ((StubApkCheckStep) owner).notifyResult(false);
                return;
        }
    }
}
