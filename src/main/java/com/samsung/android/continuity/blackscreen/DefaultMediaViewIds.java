/*
 * Maps each part of the media panel to its resource: view lookups under a given root, raw view ids
 * for matching clicked views, a dimension id for the content top margin, and the play and pause
 * drawable ids. MediaView creates one instance and uses the view lookups once in onFinishInflate.
 * It compares clicked ids against the id getters in onClick, and it picks a drawable by playback
 * state in updateView, as MediaViewCallback also does. It holds no state, so one instance can
 * serve any number of calls.
 */
package com.samsung.android.continuity.blackscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import blackscreen.ids.BlackScreenDimens;
import blackscreen.ids.BlackScreenDrawables;
import blackscreen.ids.BlackScreenIds;

public final class DefaultMediaViewIds implements MediaViewIds {

    @Override
    public TextView getApplicationNameView(View view) {
        // Each lookup searches the subtree of the passed view; findViewById yields null when the
        // id is absent, and a view of another type makes the cast throw ClassCastException.
        return (TextView) view.findViewById(BlackScreenIds.content_application);
    }

    @Override
    public TextView getArtistView(View view) {
        return (TextView) view.findViewById(BlackScreenIds.content_artist);
    }

    @Override
    public ImageView getNextView(View view) {
        return (ImageView) view.findViewById(BlackScreenIds.control_next);
    }

    @Override
    public ImageView getPlayPauseView(View view) {
        return (ImageView) view.findViewById(BlackScreenIds.control_play_pause);
    }

    @Override
    public ImageView getPreviousView(View view) {
        return (ImageView) view.findViewById(BlackScreenIds.control_previous);
    }

    @Override
    public TextView getTitleView(View view) {
        return (TextView) view.findViewById(BlackScreenIds.content_title);
    }

    @Override
    public int getControlPreviousId() {
        // The id getters return the same constants the lookups search for, so a view found above
        // reports this value from getId(), which is what onClick relies on.
        return BlackScreenIds.control_previous;
    }

    @Override
    public int getControlPlayPauseId() {
        return BlackScreenIds.control_play_pause;
    }

    @Override
    public int getControlNextId() {
        return BlackScreenIds.control_next;
    }

    @Override
    public int getContentTitleId() {
        return BlackScreenIds.content_title;
    }

    @Override
    public int getContentArtistId() {
        return BlackScreenIds.content_artist;
    }

    @Override
    public int getContentApplicationId() {
        return BlackScreenIds.content_application;
    }

    @Override
    public LinearLayout getControllerLayout(View view) {
        return (LinearLayout) view.findViewById(BlackScreenIds.media_controller_view);
    }

    @Override
    public LinearLayout getContentLayout(View view) {
        return (LinearLayout) view.findViewById(BlackScreenIds.media_content_view);
    }

    @Override
    public int getMediaContentMarginTopID() {
        // A dimension resource id, not a pixel value; MediaView converts it with
        // ViewUtils.getDensityAppliedPixelSize before using it as a margin.
        return BlackScreenDimens.black_screen_media_content_margin_top;
    }

    @Override
    public int getDrawableMediaPauseId() {
        return BlackScreenDrawables.ic_blackscreen_media_pause;
    }

    @Override
    public int getDrawableMediaPlayId() {
        return BlackScreenDrawables.ic_blackscreen_media_play;
    }

}
