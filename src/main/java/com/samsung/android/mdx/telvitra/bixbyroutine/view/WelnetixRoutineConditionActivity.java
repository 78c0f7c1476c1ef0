/*
 * Routine dialog activity for the condition case. It overrides two hooks of
 * BaseRoutineDialogActivity: it supplies "ltw_connected" as its key and labels the two radio
 * buttons with the connect and disconnect option strings.
 */
package com.samsung.android.mdx.telvitra.bixbyroutine.view;

import app.res.IdRes;
import app.res.StringRes;

import app.welnetix.BaseRoutineDialogActivity;

import android.view.View;
import android.widget.RadioButton;

public class WelnetixRoutineConditionActivity extends BaseRoutineDialogActivity {
    @Override
    public final String getLtwKey() {
        return "ltw_connected";
    }

    @Override
    public final void bindDialogOptions(View dialogContent) {
        ((RadioButton) dialogContent.findViewById(IdRes.radio_on))
                .setText(StringRes.welnetix_routine_condition_dialog_option_connect);
        ((RadioButton) dialogContent.findViewById(IdRes.radio_off))
                .setText(StringRes.welnetix_routine_condition_dialog_option_disconnect);
    }
}
