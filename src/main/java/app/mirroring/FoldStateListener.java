package app.mirroring;

import android.os.RemoteException;

import app.device2.FoldStateObserver;

import com.samsung.android.mdx.telvitra.companiondevice.PhoneScreenMirroringService;

import logging.Logger2;

/**
 * Waits for the unfold of a cover or flip device: then creates the mirroring display that
 * createVirtualDisplay put off (it returned -2), stops listening and reports the new display id.
 */
public final class FoldStateListener implements FoldStateObserver {
    private final ScreenMirroringBinder binder;
    private final String name;
    private final int width;
    private final int height;
    private final int densityDpi;
    private final int flags;

    public FoldStateListener(ScreenMirroringBinder binder, String name, int width, int height, int densityDpi, int flags) {
        this.binder = binder;
        this.name = name;
        this.width = width;
        this.height = height;
        this.densityDpi = densityDpi;
        this.flags = flags;
    }

    @Override
    public void onFoldStateChanged(boolean folded) {
        if (folded) {
            return;
        }
        PhoneScreenMirroringService service = binder.service;
        synchronized (PhoneScreenMirroringService.lock) {
            service.systemDataSource.unregisterFoldStateChangeListener(this);
            if (service.screenShareHelper == this) {
                service.screenShareHelper = null;
            }
        }
        try {
            binder.startVirtualDisplay(name, width, height, densityDpi, flags, service.surface);
            if (service.mirrorState != null && service.virtualDisplay != null) {
                service.mirrorState.onDisplayCreated(service.virtualDisplay.getDisplay().getDisplayId());
            }
        } catch (RemoteException | RuntimeException e) {
            Logger2.e("FoldStateListener", e.toString());
        }
    }
}
