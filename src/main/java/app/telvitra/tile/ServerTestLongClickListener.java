/*
 * Opens the server test mode screen after a run of long clicks, counted by a DebugModeChecker kept
 * on the activity.
 */
package app.telvitra.tile;

import android.content.Intent;
import android.view.View;

import com.samsung.android.mdx.appupdate.debug.view.ServerTestModeActivity;
import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneStoreBridgeActivity;

public final class ServerTestLongClickListener implements View.OnLongClickListener {
    public final SeYourPhoneStoreBridgeActivity activity;

    public ServerTestLongClickListener(SeYourPhoneStoreBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The checker is created lazily and stored on the activity, so the count survives between
        // long clicks. With a fresh checker, six long clicks, each under three seconds after the
        // last, make registerTouch return true.
        if (activity.stateHolder == null) {
            activity.stateHolder = new DebugModeChecker();
        }

        boolean isDebugMode = activity.stateHolder.registerTouch(activity);
        if (isDebugMode) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, ServerTestModeActivity.class);
            activity.startActivity(intent);
        }
        // The long click is never reported as consumed.
        return false;
    }
}
