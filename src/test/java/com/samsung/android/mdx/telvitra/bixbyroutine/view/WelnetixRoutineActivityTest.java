package com.samsung.android.mdx.telvitra.bixbyroutine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.res.IdRes;

/**
 * The routine app opens the setting dialog with the current value; OK returns the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
public class WelnetixRoutineActivityTest {

    private static Intent request(String parameterValues) {
        return new Intent().putExtra("parameterValues", parameterValues);
    }

    @Test
    public void actionDialogStartsFromTheGivenValueAndReturnsTheChosenOne() {
        Activity activity = Robolectric.buildActivity(WelnetixRoutineActionActivity.class, request("{\"ltw_on\":false}")).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        RadioButton on = dialog.findViewById(IdRes.radio_on);
        RadioButton off = dialog.findViewById(IdRes.radio_off);
        assertEquals("Turn on", on.getText().toString());
        assertTrue(off.isChecked());

        on.setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("parameterValues").contains("\"ltw_on\":true"));
    }

    @Test
    public void conditionDialogOffersConnectedAndDisconnected() {
        Robolectric.buildActivity(WelnetixRoutineConditionActivity.class, request("{\"ltw_connected\":true}")).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        RadioButton connect = dialog.findViewById(IdRes.radio_on);
        assertEquals("Connected", connect.getText().toString());
        assertTrue(connect.isChecked());
    }
}
