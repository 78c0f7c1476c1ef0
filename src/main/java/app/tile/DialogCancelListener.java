/*
 * Sends a dialog cancel to the owner that the kind code selects. Kinds 0, 1 and 2 report a failed
 * result on the stub package step, the China network step and the settings switch step. Any other
 * kind sends a denied grant result to MediaProjectionActivity. The owner must match its kind, or
 * the cast throws ClassCastException.
 */
package app.tile;

import android.content.DialogInterface;

import com.samsung.android.mdx.telvitra.companiondevice.view.MediaProjectionActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object owner;

    public DialogCancelListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Object owner = this.owner;
        switch (kind) {
            case 0:
                ((StubApkCheckStep) owner).notifyResult(false);
                return;
            case 1:
                ((ChinaNetworkAccessCheckStep) owner).notifyResult(false);
                return;
            case 2:
                ((SettingsSwitchCheckStep) owner).notifyResult(false);
                return;
            default:
                int requestCode = MediaProjectionActivity.defaultResult;
                ((MediaProjectionActivity) owner).sendGrantResult(false, false);
                return;
        }
    }
}
