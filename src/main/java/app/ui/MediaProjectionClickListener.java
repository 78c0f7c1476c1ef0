package app.ui;

import android.view.View;

import com.samsung.android.mdx.telvitra.companiondevice.view.MediaProjectionActivity;

/**
 * The three buttons of the media-projection prompt: kind 0 "start now" grants once, kind 1 "cancel"
 * refuses, kind 2 "yes, never ask again" grants permanently. Each reports through
 * sendGrantResult, which also closes the prompt.
 */
public final class MediaProjectionClickListener implements View.OnClickListener {
    public final MediaProjectionActivity activity;
    public final int kind;

    public MediaProjectionClickListener(MediaProjectionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.sendGrantResult(true, false);
                return;
            case 1:
                activity.sendGrantResult(false, false);
                return;
            default:
                activity.sendGrantResult(true, true);
                return;
        }
    }
}
