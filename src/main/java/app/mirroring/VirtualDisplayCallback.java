package app.mirroring;

import android.hardware.display.VirtualDisplay;
import android.os.RemoteException;

import logging.Logger2;

/** Reports the mirroring display's pause, resume and stop to the client's DisplayCallback. */
public final class VirtualDisplayCallback extends VirtualDisplay.Callback {
    private final ScreenMirroringBinder binder;

    public VirtualDisplayCallback(ScreenMirroringBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onPaused() {
        try {
            DisplayCallback callback = binder.service.mirrorState;
            if (callback != null) {
                callback.onDisplayPaused();
            }
        } catch (RemoteException e) {
            Logger2.e("VirtualDisplayCallback", e.toString());
        }
    }

    @Override
    public void onResumed() {
        try {
            DisplayCallback callback = binder.service.mirrorState;
            if (callback != null) {
                callback.onDisplayResumed();
            }
        } catch (RemoteException e) {
            Logger2.e("VirtualDisplayCallback", e.toString());
        }
    }

    @Override
    public void onStopped() {
        try {
            DisplayCallback callback = binder.service.mirrorState;
            if (callback != null) {
                callback.onDisplayStopped();
            }
        } catch (RemoteException e) {
            Logger2.e("VirtualDisplayCallback", e.toString());
        }
    }
}
