package app.welnetix;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import app.res.IdRes;
import app.res.LayoutRes;
import app.tile.SettingsDialogClickListener;
import routinemodel.ActionParams;
import routineui.ActionSettingActivity;

/**
 * Setting screen of a routine toggle: a dialog with an on and an off option. OK returns the
 * checked state under the subclass's key (SettingsDialogClickListener kind 1); cancelling just
 * closes the screen.
 */
public abstract class BaseRoutineDialogActivity extends ActionSettingActivity {

    public abstract String getLtwKey();

    public abstract void bindDialogOptions(View dialogContent);

    @Override
    public String getParameterKey() {
        return getLtwKey();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(LayoutRes.dialog_select_welnetix_routine_actions, null);
        bindDialogOptions(content);
        RadioButton radioOn = (RadioButton) content.findViewById(IdRes.radio_on);
        RadioButton radioOff = (RadioButton) content.findViewById(IdRes.radio_off);
        // The current value comes with the request; without it the "on" option is checked.
        boolean on = ActionParams.fromJsonString(getIntent().getStringExtra("parameterValues")).getBoolean(getLtwKey(), true);
        (on ? radioOn : radioOff).setChecked(true);
        new AlertDialog.Builder(this)
                .setView(content)
                .setPositiveButton(android.R.string.ok, new SettingsDialogClickListener(1, this, radioOn))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
