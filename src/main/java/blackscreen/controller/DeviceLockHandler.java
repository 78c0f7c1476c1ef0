/*
 * Responds to device lock changes while a PC is connected. On unlock, if input was being
 * redirected, it marks the device unlocked on the PC, turns redirection off and asks the service
 * to show the black screen. Otherwise it clears the unlocked flag.
 */
package blackscreen.controller;

import com.samsung.android.mdx.telvitra.interactor.blackscreen.BlackScreenControllerService;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;

import graphics.compat.EnumNames;

public final class DeviceLockHandler implements SystemDataSource.DeviceLockStateListener {
    public final BlackScreenControllerService service;

    public DeviceLockHandler(BlackScreenControllerService outer) {
        this.service = outer;
    }

    @Override
    public void onDeviceLockStateChanged(boolean isLocked) {
        EnumNames.logBoolean("onDeviceLockStateChanged - isLocked : ", "BlackScreenControllerService", isLocked);
        // Lock events are ignored, and so is every event when no PC is connected.
        if (service.pcConnected && !isLocked) {
            if (service.inputInjectorManager.isRedirectedInputMode()) {
                service.setUnlockedOnPc(true);
                service.inputInjectorManager.setRedirectedInputMode(false);
                BlackScreenControllerService.showBlackScreenIfNeeded(service);
                return;
            }
            this.service.setUnlockedOnPc(false);
        }
    }
}
