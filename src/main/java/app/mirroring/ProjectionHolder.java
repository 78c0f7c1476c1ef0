package app.mirroring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.samsung.android.mdx.telvitra.companiondevice.view.MediaProjectionActivity;

import logging.Logger2;

/**
 * Holds the app's one MediaProjection for screen mirroring. The user grants it through MediaProjectionActivity,
 * for this session or permanently (kept in preferences); only then is a projection created, through the media
 * projection service (this app holds MANAGE_MEDIA_PROJECTION).
 */
public final class ProjectionHolder {
    public static final String ACTION_GRANTED = "com.samsung.android.mdx.telvitra.companiondevice.ACTION_MEDIA_PROJECTION_GRANTED_INTERNAL";
    public static final String EXTRA_GRANT_RESULT = "com.samsung.android.mdx.telvitra.companiondevice.EXTRA_GRANT_RESULT";
    public static final String EXTRA_PERMANENTLY_GRANTED = "com.samsung.android.mdx.telvitra.companiondevice.EXTRA_PERMANENTLY_GRANTED";
    private static final String PREFS = "MEDIA_PROJECTION";
    private static final String KEY_PERMANENT = "permanentlyGranted";
    private static final String TAG = "ProjectionHolder";
    private static final ProjectionHolder INSTANCE = new ProjectionHolder();

    private MediaProjection mediaProjection;
    private boolean granted;

    private ProjectionHolder() {
    }

    public static ProjectionHolder getInstance() {
        return INSTANCE;
    }

    /** Creates the projection once the user has granted it; stays null otherwise. */
    public synchronized void initMediaProjection(Context context) {
        if (mediaProjection != null) {
            return;
        }
        if (!granted && !isPermanentlyGranted(context)) {
            Logger2.e(TAG, "media projection is not granted");
            return;
        }
        mediaProjection = createProjection(context);
        if (mediaProjection != null) {
            // A projection the system stops (revoked) is dropped, so a later start asks the service again.
            final MediaProjection projection = mediaProjection;
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    synchronized (ProjectionHolder.this) {
                        if (mediaProjection == projection) {
                            mediaProjection = null;
                        }
                    }
                }
            }, null);
        }
    }

    /** A projection of this app's screen from the media projection service, or null. */
    private MediaProjection createProjection(Context context) {
        try {
            IBinder binder = ServiceManager.getService(Context.MEDIA_PROJECTION_SERVICE);
            IMediaProjectionManager manager = IMediaProjectionManager.Stub.asInterface(binder);
            if (manager == null) {
                return null;
            }
            IMediaProjection projection = manager.createProjection(Process.myUid(), context.getPackageName(),
                    MediaProjectionManager.TYPE_SCREEN_CAPTURE, false);
            return projection == null ? null : new MediaProjection(context, projection);
        } catch (RemoteException | RuntimeException e) {
            Logger2.e(TAG, "createProjection: " + e);
            return null;
        }
    }

    public synchronized MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    public void stopMediaProjection() {
        MediaProjection projection;
        synchronized (this) {
            projection = mediaProjection;
            mediaProjection = null;
        }
        if (projection != null) {
            projection.stop();
        }
    }

    /**
     * Reports at once when the grant is permanent; otherwise asks the user through MediaProjectionActivity and
     * reports the answer (a permanent grant is kept).
     */
    public void grantMediaProjection(Context context, ProjectionGrantCallback callback) {
        if (isPermanentlyGranted(context)) {
            synchronized (this) {
                granted = true;
            }
            callback.onResult(true, true);
            return;
        }
        final Context appContext = context.getApplicationContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                appContext.unregisterReceiver(this);
                boolean grant = intent.getBooleanExtra(EXTRA_GRANT_RESULT, false);
                boolean permanent = grant && intent.getBooleanExtra(EXTRA_PERMANENTLY_GRANTED, false);
                synchronized (ProjectionHolder.this) {
                    granted = grant;
                }
                if (permanent) {
                    appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PERMANENT, true).apply();
                }
                callback.onResult(grant, permanent);
            }
        };
        appContext.registerReceiver(receiver, new IntentFilter(ACTION_GRANTED), Context.RECEIVER_NOT_EXPORTED);
        Intent intent = new Intent(appContext, MediaProjectionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public boolean isPermanentlyGranted(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PERMANENT, false);
    }
}
