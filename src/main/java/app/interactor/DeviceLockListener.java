package app.interactor;

import com.samsung.android.mdx.telvitra.interactor.InputInjectorService;
import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;

/**
 * Tells the injector whether the device is locked, so that it can redirect input to the default
 * display. After unbind the injector reference is null and the change is ignored.
 */
public final class DeviceLockListener implements SystemDataSource.DeviceLockStateListener {
    public final InputInjectorService service;

    public DeviceLockListener(InputInjectorService service) {
        this.service = service;
    }

    @Override
    public void onDeviceLockStateChanged(boolean isLocked) {
        InputInjectorManager manager = service.inputInjectorManager;
        if (manager != null) {
            manager.setIsDeviceLocked(isLocked);
        }
    }
}
