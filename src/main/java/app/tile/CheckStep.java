package app.tile;

import android.app.AlertDialog;
import android.app.Dialog;

/**
 * base class for dialog info & next check
 */
public abstract class CheckStep {
    /**
     * Static, so at most one check dialog shows at a time across every CheckStep subclass.
     */
    public static boolean dialogShowing = false;
    public Runnable failAction;
    public Runnable successAction;
    public AlertDialog dialog;

    public abstract void showBlockingDialog();

    public abstract boolean isSatisfied();

    /**
     * When satisfied, only the success action runs. Otherwise the subclass dialog reports the
     * outcome later through notifyResult.
     */
    public void checkAndDoNext() {
        if (isSatisfied()) {
            Runnable r = successAction;
            if (r != null) {
                r.run();
            }
        } else {
            showBlockingDialog();
        }
    }

    public void notifyResult(boolean result) {
        // Cleared before running the actions, so an action that starts another step can show its
        // own dialog. Only the step whose dialog is up clears the shared flag, so a step refused
        // while another step's dialog shows leaves that flag set.
        if (dialog != null) {
            dialogShowing = false;
        }
        dialog = null;
        if (result) {
            Runnable r = successAction;
            if (r != null) {
                r.run();
            }
        } else {
            Runnable r = failAction;
            if (r != null) {
                r.run();
            }
        }
    }

    public void setNextFailAction(Runnable runnable) {
        failAction = runnable;
    }

    public void setNextSuccessAction(Runnable runnable) {
        successAction = runnable;
    }

    /**
     * Cancelling fires the dialog's cancel listener, which reports false, so stop() ends in the
     * fail action.
     */
    public void stop() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
