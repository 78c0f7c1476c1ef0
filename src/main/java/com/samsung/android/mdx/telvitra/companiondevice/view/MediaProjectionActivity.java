/*
 * Lock-screen-capable activity that asks the user for media projection consent through a custom
 * AlertDialog. Each of its three buttons gets a MediaProjectionClickListener with this activity
 * and an index from 0 to 2. Cancelling the dialog goes to a DialogCancelListener with index 3.
 * sendGrantResult broadcasts the outcome as an internal action with granted and permanently
 * granted extras, then finishes. onDestroy dismisses a dialog that is still showing.
 */
package com.samsung.android.mdx.telvitra.companiondevice.view;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringRes;

import app.ui.MediaProjectionClickListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.base.BaseActivity;

import app.tile.DialogCancelListener;

public class MediaProjectionActivity extends BaseActivity {
    public AlertDialog dialog;

    public static final int defaultResult = 0;

    /**
     * Broadcasting and then calling finish closes the activity as soon as a result has been sent.
     */
    public final void sendGrantResult(boolean granted, boolean permanentlyGranted) {
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.mdx.telvitra.companiondevice.ACTION_MEDIA_PROJECTION_GRANTED_INTERNAL");
        intent.putExtra("com.samsung.android.mdx.telvitra.companiondevice.EXTRA_GRANT_RESULT", granted);
        intent.putExtra("com.samsung.android.mdx.telvitra.companiondevice.EXTRA_PERMANENTLY_GRANTED", permanentlyGranted);
        sendBroadcast(intent);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen, show-when-locked, turn-screen-on and no-limits layout together let the
        // prompt appear over the lock screen on a dark display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setShowWhenLocked(true);
        setTurnScreenOn(true);
        Window mWindow = getWindow();
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Keeps a second dialog from being built while one from this instance is still showing.
        if (dialog == null || !dialog.isShowing()) {
            View dialogContent = LayoutInflater.from(this).inflate(
                    LayoutRes.alert_dialog_media_projection, null);

            // The cancel listener gets index 3, so a cancel stays distinct from the three button
            // indices.
            dialog = new AlertDialog.Builder(this)
                    .setView(dialogContent)
                    .setOnCancelListener(new DialogCancelListener(this,
                            3))
                    .create();

            String warning = getString(StringRes.media_projection_dialog_warning);
            String title = getString(StringRes.media_projection_dialog_title);

            ((TextView) dialogContent.findViewById(IdRes.alertTitle)).setText(title);
            ((TextView) dialogContent.findViewById(IdRes.message)).setText(warning);

            ((Button) dialogContent.findViewById(IdRes.button_start_now))
                    .setOnClickListener(new MediaProjectionClickListener(this, 0));
            ((Button) dialogContent.findViewById(IdRes.button_cancel))
                    .setOnClickListener(new MediaProjectionClickListener(this, 1));
            ((Button) dialogContent.findViewById(IdRes.button_yes_never_ask_again))
                    .setOnClickListener(new MediaProjectionClickListener(this, 2));

            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
