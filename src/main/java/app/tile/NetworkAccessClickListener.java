/*
 * Handles both buttons of the China network access dialog. Kind 0 is the deny button: it stores
 * false and fails the step. Any other kind is used for allow: it stores true and lets the step
 * succeed. The answer is saved before notifyResult runs, so a later isSatisfied check sees it.
 */
package app.tile;

import android.content.Context;
import android.content.DialogInterface;

public final class NetworkAccessClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int kind;
    public final ChinaNetworkAccessCheckStep owner;

    public NetworkAccessClickListener(ChinaNetworkAccessCheckStep owner, Context context, int i) {
        this.kind = i;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                ChinaNetworkAccessCheckStep deniedStep = this.owner;
                deniedStep.setAccessNetworkAllowed(context, false);
                deniedStep.notifyResult(false);
                return;
            default:
                ChinaNetworkAccessCheckStep allowedStep = this.owner;
                allowedStep.setAccessNetworkAllowed(context, true);
                allowedStep.notifyResult(true);
                return;
        }
    }
}
