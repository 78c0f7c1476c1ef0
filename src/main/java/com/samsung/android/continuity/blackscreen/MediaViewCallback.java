/*
 * Keeps a MediaView in step with the session it has adopted, reading and writing that view's
 * controller, playbackState and child views directly. Every handler first checks that the view
 * still holds a controller, so events arriving after removeView or after the session ended change
 * nothing.
 */
package com.samsung.android.continuity.blackscreen;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

public final class MediaViewCallback extends MediaController.Callback {

    public final MediaView mediaView;

    public MediaViewCallback(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onMetadataChanged(MediaMetadata metadata) {
        super.onMetadataChanged(metadata);
        // Null metadata keeps the previous texts here, whereas updateView would show the unknown
        // string.
        if (mediaView.controller != null && metadata != null) {
            this.mediaView.titleView.setText(metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
            this.mediaView.artistView.setText(metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        super.onPlaybackStateChanged(state);

        if (this.mediaView.controller != null) {
            // The icon is redrawn only when the state value actually changes; paused, buffering or
            // any state other than playing shows the play drawable.
            if (state != null && this.mediaView.playbackState != state.getState()) {
                this.mediaView.playbackState = state.getState();
                if (this.mediaView.playbackState == PlaybackState.STATE_PLAYING) {
                    this.mediaView.playPauseView.setBackgroundResource(
                            this.mediaView.viewIds.getDrawableMediaPauseId());
                } else {
                    this.mediaView.playPauseView.setBackgroundResource(
                            this.mediaView.viewIds.getDrawableMediaPlayId());
                }
            }
        }
    }

    @Override
    public void onSessionDestroyed() {
        super.onSessionDestroyed();
        if (mediaView.controller != null) {
            mediaView.clearClickListeners();
            mediaView.playbackState = PlaybackState.STATE_NONE;
            // The callback is unregistered before the reference is cleared, since the controller
            // is needed for that call.
            mediaView.controller.unregisterCallback(mediaView.mediaCallback);
            mediaView.controller = null;
        }
    }

}
