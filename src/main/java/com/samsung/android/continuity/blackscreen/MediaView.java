/*
 * Shows the currently playing media session on the black screen and relays taps on it to that
 * session or its app. createView registers for active-session changes, adopts the first session
 * whose state is PLAYING, registers a MediaViewCallback on it and fills the panel; removeView
 * undoes all of that. The child views are only looked up in onFinishInflate, so that must have run
 * before createView, updateView or clearClickListeners, which dereference them. The controller and
 * playbackState fields are shared with MediaViewCallback, which updates them as the session
 * changes or ends.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import blackscreen.controller.ScreenActionListener;
import blackscreen.ids.BlackScreenStrings;

import java.util.List;

class MediaView extends LinearLayout implements View.OnClickListener {

    public final Context context;

    /**
     * Obtained once in the constructor; its active-session query and listener both use the
     * ComponentName of this class.
     */
    public final MediaSessionManager sessionManager;
    /**
     * The adopted session, or null when none is shown; MediaViewCallback reads it and clears it
     * when the session is destroyed.
     */
    public MediaController controller;

    public String packageName;
    /**
     * Cached PlaybackState constant of the adopted session, STATE_NONE when there is none; it
     * decides both the play/pause icon and whether a tap on that button pauses or plays.
     */
    public int playbackState;

    /**
     * Registered in createView and removed in removeView.
     */
    public final MediaSessionsChangedListener sessionsChangedListener =
            new MediaSessionsChangedListener(this);
    public final MediaViewCallback mediaCallback = new MediaViewCallback(this);
    /**
     * Optional; when set it has to be a ScreenActionListener, since onClick casts it to that type.
     */
    public BlackScreenEventListener listener;

    public LinearLayout controllerLayout;
    public TextView titleView;
    public TextView artistView;
    public TextView applicationNameView;
    public ImageView previousView;
    public ImageView playPauseView;
    public ImageView nextView;

    public final DefaultMediaViewIds viewIds;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        sessionManager =
                (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
        playbackState = PlaybackState.STATE_NONE;
        viewIds = new DefaultMediaViewIds();
    }

    public void createView() {
        sessionManager.addOnActiveSessionsChangedListener(sessionsChangedListener,
                new ComponentName(context, MediaView.class));
        List<MediaController> controllers =
                sessionManager.getActiveSessions(new ComponentName(context, MediaView.class));

        if (controllers != null) {
            // Only the first session reporting STATE_PLAYING is adopted and watched; paused or
            // stopped sessions are skipped, and a null list or no playing session means this call
            // adopts nothing.
            for (MediaController controller : controllers) {
                PlaybackState state = controller.getPlaybackState();
                if (state != null && state.getState() == PlaybackState.STATE_PLAYING) {
                    this.controller = controller;
                    this.controller.registerCallback(mediaCallback);
                    playbackState = PlaybackState.STATE_PLAYING;
                    break;
                }
            }
        }
        updateView();
    }

    /**
     * Reverses createView: the session listener and callback are removed, the controller dropped,
     * click handling turned off and the panel hidden, and the state reset to STATE_NONE so a later
     * createView starts fresh.
     */
    public void removeView() {
        sessionManager.removeOnActiveSessionsChangedListener(sessionsChangedListener);
        if (this.controller != null) {
            this.controller.unregisterCallback(mediaCallback);
            this.controller = null;
        }
        clearClickListeners();
        playbackState = PlaybackState.STATE_NONE;
    }

    /**
     * Detaches this view as click listener from all six child views and hides the controller
     * layout; MediaViewCallback also calls it when the session is destroyed.
     */
    public final void clearClickListeners() {
        titleView.setOnClickListener(null);
        artistView.setOnClickListener(null);
        applicationNameView.setOnClickListener(null);
        previousView.setOnClickListener(null);
        playPauseView.setOnClickListener(null);
        nextView.setOnClickListener(null);
        controllerLayout.setVisibility(View.GONE);
    }

    public final void updateView() {
        // With no adopted session nothing changes, so texts, listeners and visibility keep
        // whatever state they had.
        if (controller != null) {

            MediaMetadata metadata = controller.getMetadata();
            // Missing metadata shows the unknown string for both title and artist; present
            // metadata lacking a key gives a null string, which TextView shows as empty.
            if (metadata != null) {
                titleView.setText(controller.getMetadata()
                        .getString(MediaMetadata.METADATA_KEY_TITLE));
                artistView.setText(controller.getMetadata()
                        .getString(MediaMetadata.METADATA_KEY_ARTIST));
            } else {
                titleView.setText(context.getResources().getString(
                        BlackScreenStrings.blackscreen_media_controller_unknown));
                artistView.setText(context.getResources().getString(
                        BlackScreenStrings.blackscreen_media_controller_unknown));
            }
            // Stored because onClick later uses it to launch the app.
            packageName = controller.getPackageName();
            String applicationName;
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                applicationName = pm.getApplicationLabel(applicationInfo).toString();
            } catch (final PackageManager.NameNotFoundException e) {
                applicationName = context.getResources().getString(
                        BlackScreenStrings.blackscreen_media_controller_unknown);
            }
            applicationNameView.setText(applicationName);

            // The button shows the action a tap will perform: the pause drawable while playing,
            // the play drawable in every other state.
            if (playbackState == PlaybackState.STATE_PLAYING) {
                playPauseView.setBackgroundResource(
                        viewIds.getDrawableMediaPauseId());
            } else {
                playPauseView.setBackgroundResource(
                        viewIds.getDrawableMediaPlayId());
            }

            // Listeners are attached only once a session is present, and the panel becomes visible
            // at the same point.
            titleView.setOnClickListener(this);
            artistView.setOnClickListener(this);
            applicationNameView.setOnClickListener(this);
            previousView.setOnClickListener(this);
            playPauseView.setOnClickListener(this);
            nextView.setOnClickListener(this);
            controllerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // A tap on title, artist or app name opens the media app rather than controlling playback.
        if (id == viewIds.getContentTitleId() || id == viewIds.getContentArtistId()
                || id == viewIds.getContentApplicationId()) {
            PackageManager pm;
            Intent launchIntent;
            pm = context.getPackageManager();
            // One hard-coded video package is started at a fixed activity with a boolean extra;
            // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an activity.
            if ("com.samsung.android.video".equals(packageName)) {
                final ComponentName componentName = new ComponentName("com.samsung.android.video",
                        "com.samsung.android.video.player.activity.MoviePlayer");
                launchIntent = new Intent();
                launchIntent.setComponent(componentName);
                launchIntent.putExtra("notification.launch.videoplayer", true);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            } else {
                try {
                    // Any exception from resolving or starting the launch intent is ignored, so
                    // the listener below is still notified.
                    launchIntent = pm.getLaunchIntentForPackage(packageName);
                    context.startActivity(launchIntent);
                } catch (Exception e) {
                    // Ignored when the app cannot be launched
                }
            }
            if (listener != null) {
                ((ScreenActionListener) listener).onMediaViewClicked();
            }
        } else if (id == viewIds.getControlPreviousId()) {
            if (controller != null) {
                controller.getTransportControls().skipToPrevious();
            }
        } else if (id == viewIds.getControlPlayPauseId()) {
            // The choice uses the cached playbackState, kept current by MediaViewCallback, rather
            // than querying the session.
            if (playbackState == PlaybackState.STATE_PLAYING) {
                if (controller != null) {
                    controller.getTransportControls().pause();
                }
            } else {
                if (controller != null) {
                    controller.getTransportControls().play();
                }
            }
        } else if (id == viewIds.getControlNextId()) {
            if (controller != null) {
                controller.getTransportControls().skipToNext();
            }
        }
    }


    @Override
    public void onFinishInflate() {
        // Media view
        controllerLayout = viewIds.getControllerLayout(this);
        titleView = viewIds.getTitleView(this);
        artistView = viewIds.getArtistView(this);
        applicationNameView = viewIds.getApplicationNameView(this);
        previousView = viewIds.getPreviousView(this);
        playPauseView = viewIds.getPlayPauseView(this);
        nextView = viewIds.getNextView(this);

        // The content block's top margin comes from a dimension resource and is written into its
        // existing LayoutParams, which must be LinearLayout params; e.g. 24dp at densityDpi 480
        // gives 72px.
        View mediaContentView = viewIds.getContentLayout(this);
        LayoutParams mediaContentLayoutParams =
                (LayoutParams) mediaContentView.getLayoutParams();
        mediaContentLayoutParams.topMargin = ViewUtils.getDensityAppliedPixelSize(context,
                viewIds.getMediaContentMarginTopID());
        mediaContentView.setLayoutParams(mediaContentLayoutParams);

        // A limit of 1.0 cancels system font scaling on these three texts; at fontScale 1.0 or
        // below they are left unchanged.
        ViewUtils.setTextSizeLimitSp(context, titleView, 1.0F);
        ViewUtils.setTextSizeLimitSp(context, artistView, 1.0F);
        ViewUtils.setTextSizeLimitSp(context, applicationNameView, 1.0F);

        super.onFinishInflate();
    }

}
