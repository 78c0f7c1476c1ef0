/*
 * Dialog button listener whose behaviour is fixed by the action code: action 0 cancels the dialog,
 * and any other action leaves it alone, whichever button was pressed.
 */
package app.telvitra.tile;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int paramInt) {
        switch (action)
        {
            case 0:
            {
                dialogInterface.cancel();
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
