/*
 * Forwards MediaProjection stop, captured-content resize and visibility events to the listener
 * held in the binder's service as mirrorSession, casting it to MirroringListenerProxy first. The
 * listener is read again on every event, so events that arrive while none is registered are
 * dropped after the base Callback runs.
 */
package app.mirroring;

import android.media.projection.MediaProjection;

/**
 * Proxies MediaProjection callbacks to the service-managed listener.
 */
public final class ProjectionCallbackProxy extends MediaProjection.Callback {

    public final ScreenMirroringBinder binder;

    public ProjectionCallbackProxy(ScreenMirroringBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any throwable from the forwarded call, checked ones included, is rethrown as an
        // unchecked RuntimeException on the thread of the handler this callback was registered
        // with.
        try {
            MirroringListener listener = binder.service.mirrorSession;
            if (listener != null) {
                ((MirroringListenerProxy) listener).onStop();
            }
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
    }

    @Override
    public void onCapturedContentResize(int width, int height) {
        // Width and height are passed on unchanged.
        super.onCapturedContentResize(width, height);
        try {
            MirroringListener listener = binder.service.mirrorSession;
            if (listener != null) {
                ((MirroringListenerProxy) listener).onCapturedContentResize(width, height);
            }
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
    }

    @Override
    public void onCapturedContentVisibilityChanged(boolean isVisible) {
        super.onCapturedContentVisibilityChanged(isVisible);
        try {
            MirroringListener listener = binder.service.mirrorSession;
            if (listener != null) {
                ((MirroringListenerProxy) listener).onCapturedContentVisibilityChanged(isVisible);
            }
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
    }
}
