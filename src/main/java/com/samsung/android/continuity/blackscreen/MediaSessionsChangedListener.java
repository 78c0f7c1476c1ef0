/*
 * Reacts to changes in the set of active media sessions by moving MediaView's callback to the
 * first controller in the list, then refreshing the view when that controller reports a playback
 * state other than STATE_NONE. A null or empty list, a null first entry, or a first controller
 * with no playback state is ignored, and the current controller stays in place.
 */
package com.samsung.android.continuity.blackscreen;

import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;

import app.security.ValueExtractor;

import java.util.List;
import java.util.Optional;

public final class MediaSessionsChangedListener implements MediaSessionManager.OnActiveSessionsChangedListener {

    public final MediaView mediaView;

    public MediaSessionsChangedListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onActiveSessionsChanged(final List<MediaController> controllers) {
        if (controllers == null || controllers.isEmpty() || controllers.get(0) == null || controllers.get(0).getPlaybackState() == null) {
            return;
        }

        final MediaController controller = controllers.get(0);

        // The callback is removed from the old controller first, so it is never registered on two
        // sessions at once.
        if (mediaView.controller != null) {
            mediaView.controller.unregisterCallback(mediaView.mediaCallback);
        }

        mediaView.controller = controller;
        mediaView.controller.registerCallback(mediaView.mediaCallback);
        mediaView.playbackState =
            (Integer) Optional.ofNullable(controller.getPlaybackState())
                .map(new ValueExtractor(2))
                .orElse(PlaybackState.STATE_NONE);
        // With STATE_NONE the controller and state are still stored, but the view is not redrawn.
        if (mediaView.playbackState != PlaybackState.STATE_NONE) {
            mediaView.updateView();
        }
    }

}
