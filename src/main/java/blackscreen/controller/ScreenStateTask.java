/*
 * Runnable posted by the binder to apply a requested black screen state on the service handler.
 * Disabling always hides. Enabling with a PC connected shows only when the screen reader flag is
 * off, no call is active, the isWfdFlagDisabled and screen reader check allows it and the screen
 * is on, and any failed condition hides instead.
 */
package blackscreen.controller;

import com.samsung.android.mdx.telvitra.interactor.blackscreen.BlackScreenControllerService;

import graphics.compat.EnumNames;

public final class ScreenStateTask implements Runnable {
    public final BlackScreenBinder parent;
    public final boolean enabled;

    public ScreenStateTask(BlackScreenBinder outer, boolean enabled) {
        this.parent = outer;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        BlackScreenControllerService service = this.parent.service;
        if (this.enabled) {
            if (service.pcConnected) {
                if (!service.screenReaderOn) {
                    boolean calling = service.callDataSource.isCalling();
                    EnumNames.logBoolean("isCalling : ", "BlackScreenControllerService", calling);
                    // Passes when isWfdFlagDisabled is false, or else when isScreenReaderEnabled
                    // returns false, so a disabled flag together with an enabled reader blocks
                    // showing.
                    if (!calling && (!BlackScreenControllerService.isWfdFlagDisabled() || !service.isScreenReaderEnabled())) {
                        boolean screenOn = service.systemDataSource.isScreenOn();
                        EnumNames.logBoolean("isScreenOn : ", "BlackScreenControllerService", screenOn);
                        if (screenOn) {
                            BlackScreenControllerService.showBlackScreenIfNeeded(service);
                            return;
                        }
                    }
                }
                // Reached whenever any check in the PC branch fails, including when the screen is
                // off.
                BlackScreenControllerService.lockAndHide(service);
                return;
            }
            // Without a PC connected, shouldHideBlackScreen alone decides.
            if (!BlackScreenControllerService.shouldHideBlackScreen(service)) {
                BlackScreenControllerService.showBlackScreenIfNeeded(service);
                return;
            } else {
                BlackScreenControllerService.lockAndHide(service);
                return;
            }
        }
        BlackScreenControllerService.lockAndHide(service);
    }
}
