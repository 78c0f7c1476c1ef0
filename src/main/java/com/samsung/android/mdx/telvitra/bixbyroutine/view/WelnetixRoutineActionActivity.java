/*
 * Routine dialog activity for the action case. It overrides two hooks of
 * BaseRoutineDialogActivity: it supplies "ltw_on" as its key and labels the on and off radio
 * buttons with the action option strings.
 */
package com.samsung.android.mdx.telvitra.bixbyroutine.view;

import app.res.IdRes;
import app.res.StringRes;

import app.welnetix.BaseRoutineDialogActivity;

import android.view.View;
import android.widget.RadioButton;

public class WelnetixRoutineActionActivity extends BaseRoutineDialogActivity {
    @Override
    public final String getLtwKey() {
        return "ltw_on";
    }

    @Override
    public final void bindDialogOptions(View dialogContent) {
        ((RadioButton) dialogContent.findViewById(IdRes.radio_on))
                .setText(StringRes.welnetix_routine_dialog_option_on);
        ((RadioButton) dialogContent.findViewById(IdRes.radio_off))
                .setText(StringRes.welnetix_routine_dialog_option_off);
    }
}
