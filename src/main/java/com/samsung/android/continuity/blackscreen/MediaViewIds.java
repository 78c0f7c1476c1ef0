/*
 * Declares what the media panel needs from its resources: lookups of its child views under a root,
 * raw ids for matching clicked views, a margin dimension id and the play and pause drawable ids.
 */
package com.samsung.android.continuity.blackscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface MediaViewIds {
    TextView getApplicationNameView(View view);
    TextView getArtistView(View view);
    ImageView getNextView(View view);
    ImageView getPlayPauseView(View view);
    ImageView getPreviousView(View view);
    TextView getTitleView(View view);

    int getControlPreviousId();
    int getControlPlayPauseId();
    int getControlNextId();
    int getContentTitleId();
    int getContentArtistId();
    int getContentApplicationId();

    LinearLayout getControllerLayout(View view);
    LinearLayout getContentLayout(View view);

    int getMediaContentMarginTopID();

    int getDrawableMediaPauseId();
    int getDrawableMediaPlayId();
}
