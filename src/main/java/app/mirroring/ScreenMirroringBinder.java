/*
 * Serves remote screen mirroring requests for the service, and every entry point first checks the
 * caller by signature, logging and bailing out on failure. createVirtualDisplay gets the
 * MediaProjection and registers the projection callback. It then either starts the virtual display
 * at once or, on a folded cover or flip device, hands the parameters to a FoldStateListener for a
 * later start. All state lives in fields of the shared service object, so the other methods
 * resize, retarget, release or detach what that call set up.
 */
package app.mirroring;

import android.hardware.display.VirtualDisplay;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import com.samsung.android.mdx.telvitra.companiondevice.PhoneScreenMirroringService;
import com.samsung.android.mdx.telvitra.system.SystemInjection;

import logging.Logger2;

/**
 * Screen mirroring binder: it stores the remote MediaProjection callback, manages the
 * virtual display, and registers a fold state listener with the service when the
 * device is folded.
 */
public final class ScreenMirroringBinder extends ScreenMirroringStub {

    public final PhoneScreenMirroringService service;
    /**
     * One instance per binder is passed to both registerCallback and unregisterCallback, so
     * unregistering removes the same object that was registered.
     */
    public final ProjectionCallbackProxy projectionCallback = new ProjectionCallbackProxy(this);

    public ScreenMirroringBinder(PhoneScreenMirroringService service) {
        this.service = service;
    }

    /**
     * Precondition: createVirtualDisplay must already have set up the projection and
     * service.handler, which also delivers the VirtualDisplayCallback events.
     */
    public final void startVirtualDisplay(String name, int width, int height, int densityDpi, int flags, Surface surface) {
        this.service.virtualDisplay = this.service.mediaProjectionHelper.getMediaProjection().createVirtualDisplay(
                name,
                width,
                height,
                densityDpi,
                flags,
                surface,
                new VirtualDisplayCallback(this),
                this.service.handler
        );
        Log.i("PhoneScreenMirroringService", "mVirtualDisplay : " + this.service.virtualDisplay);
    }

    /**
     * Returns the new display id on success and -2 when creation waits for an unfold. Returns -1
     * when the caller is rejected or no display exists after setup, including when setup threw and
     * the error was only logged. Throws RemoteException when the companion role check fails.
     */
    @Override
    public int createVirtualDisplay(String name, int width, int height, int densityDpi, int flags, Surface surface, DisplayCallback mirrorState) throws RemoteException {
        if (!this.service.bindings.checkValidCallerBySignature(this.service.getContext())) {
            Logger2.e("PhoneScreenMirroringService", "Caller is not valid");
            return -1;
        }
        this.service.mirrorState = mirrorState;
        // Proceeds when the companion feature is unsupported or the device is associated; only a
        // supported but unassociated device is refused.
        if (!CompanionDeviceHelper.isSupported(this.service.getContext()) || CompanionDeviceHelper.isCDASAssociated(this.service.getContext())) {
            // The setup below runs under this process's identity, not the remote caller's; the
            // finally block restores it even when setup throws.
            long ident = Binder.clearCallingIdentity();
            // Set only once the fold state listener is registered; the display is then created later
            boolean waitingForUnfold = false;
            try {
                // A display left from an earlier call is released first, so a repeat call replaces
                // it rather than keeping two.
                if (this.service.virtualDisplay != null) {
                    this.service.virtualDisplay.release();
                    this.service.virtualDisplay = null;
                }

                // The handler thread is created once and reused across calls for both projection
                // and display callbacks.
                if (this.service.handlerThread == null) {
                    this.service.handlerThread = new HandlerThread("MediaProjectionCallback");
                    this.service.handlerThread.start();
                    this.service.handler = new Handler(this.service.handlerThread.getLooper());
                }

                this.service.mediaProjectionHelper.initMediaProjection(this.service.context);
                // This exception is caught below and only logged, and since any old display was
                // already cleared, a missing grant makes the method return -1.
                if (this.service.mediaProjectionHelper.getMediaProjection() == null) {
                    throw new SecurityException("MediaProjection is not granted.");
                }

                this.service.mediaProjectionHelper.getMediaProjection().registerCallback(projectionCallback, this.service.handler);
                this.service.surface = surface;
                // On a cover or flip device that is folded or in table mode, creation is postponed
                // and the FoldStateListener keeps the requested name, size, density and flags.
                if (PhoneScreenMirroringService.isCoverOrFlipDevice(this.service) && this.service.systemDataSource.isFoldedOrTableMode()) {
                    // The static lock keeps this in step with releaseVirtualDisplay clearing
                    // screenShareHelper. An existing listener is reused with its original
                    // parameters but registered again.
                    synchronized (PhoneScreenMirroringService.lock) {
                        if (this.service.screenShareHelper == null) {
                            this.service.screenShareHelper = new FoldStateListener(this, name, width, height, densityDpi, flags);
                        }
                        this.service.systemDataSource.registerFoldStateChangeListener(this.service.screenShareHelper);
                    }
                    waitingForUnfold = true;
                } else {
                    startVirtualDisplay(name, width, height, densityDpi, flags, this.service.surface);
                }
                // Running only once the projection is granted and the display started (or waits for the unfold).
                SystemInjection.provideMirroringStateRepository().setPhoneScreenMirroringRunning(true);
            } catch (Throwable error) {
                Logger2.e("PhoneScreenMirroringService", error.toString());
            } finally {
                Binder.restoreCallingIdentity(ident);
            }
            if (waitingForUnfold) {
                return -2;
            }

            if (this.service.virtualDisplay != null) {
                return this.service.virtualDisplay.getDisplay().getDisplayId();
            } else {
                return -1;
            }
        } else {
            throw new RemoteException("Companion Device app streaming role is not granted.");
        }
    }

    @Override
    public void registerMediaProjectionCallback(MirroringListener callback2) throws RemoteException {
        if (this.service.bindings.checkValidCallerBySignature(this.service.getContext())) {
            // Only one listener is held, so a later registration replaces the earlier one.
            this.service.mirrorSession = callback2;
        } else {
            Logger2.e("PhoneScreenMirroringService", "Caller is not valid");
        }
    }

    @Override
    public void releaseVirtualDisplay() {
        if (!this.service.bindings.checkValidCallerBySignature(this.service.getContext())) {
            Logger2.e("PhoneScreenMirroringService", "Caller is not valid");
            return;
        }
        if (this.service.virtualDisplay != null) {
            this.service.virtualDisplay.release();
            this.service.virtualDisplay = null;
        }
        if (this.service.mediaProjectionHelper != null && this.service.mediaProjectionHelper.getMediaProjection() != null) {
            this.service.mediaProjectionHelper.stopMediaProjection();
        }

        synchronized (PhoneScreenMirroringService.lock) {
            if (this.service.screenShareHelper != null) {
                this.service.systemDataSource.unregisterFoldStateChangeListener(this.service.screenShareHelper);
                this.service.screenShareHelper = null;
            }
        }
        SystemInjection.provideMirroringStateRepository().setPhoneScreenMirroringRunning(false);
    }

    @Override
    public void resizeVirtualDisplay(int width, int height, int density) throws RemoteException {
        if (!this.service.bindings.checkValidCallerBySignature(this.service.getContext())) {
            Logger2.e("PhoneScreenMirroringService", "Caller is not valid");
            return;
        }
        // Without a display this does nothing, and the requested size is not stored anywhere.
        if (this.service.virtualDisplay != null) {
            this.service.virtualDisplay.resize(width, height, density);
        }
    }

    @Override
    public boolean setSurface(Surface surface) {
        if (!this.service.bindings.checkValidCallerBySignature(this.service.getContext())) {
            Logger2.e("PhoneScreenMirroringService", "Caller is not valid");
            return false;
        }
        // With a display, the surface is switched at once and true is returned. Without one, the
        // surface is only kept in service.surface and false reports that no display was updated.
        if (this.service.virtualDisplay != null) {
            this.service.virtualDisplay.setSurface(surface);
            return true;
        } else {
            this.service.surface = surface;
            return false;
        }
    }

    @Override
    public void unregisterMediaProjectionCallback() throws RemoteException {
        if (this.service.bindings.checkValidCallerBySignature(this.service.getContext())) {
            // mirrorSession is cleared first, so ProjectionCallbackProxy drops any event that
            // arrives before the unregister finishes.
            this.service.mirrorSession = null;
            if (this.service.mediaProjectionHelper != null && this.service.mediaProjectionHelper.getMediaProjection() != null) {
                this.service.mediaProjectionHelper.getMediaProjection().unregisterCallback(projectionCallback);
            }
        } else {
            Logger2.e("PhoneScreenMirroringService", "Caller is not valid");
        }
    }

}
