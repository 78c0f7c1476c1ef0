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

    /**
     * Runs on the service handler. Disabled always hides. Enabled with a PC connected shows only
     * when no screen reader is on, no call is active, the isWfdFlagDisabled check passes and the
     * screen is on. Any failed check falls through to lockAndHide.
     */
    @Override
    public void run() {
        BlackScreenControllerService symbol = this.parent.service;
        if (this.enabled) {
            if (symbol.pcConnected) {
                if (!symbol.screenReaderOn) {
                    boolean calling = symbol.callDataSource.isCalling();
                    EnumNames.logBoolean("isCalling : ", "BlackScreenControllerService", calling);
                    if (!calling && (!BlackScreenControllerService.isWfdFlagDisabled() || !symbol.isScreenReaderEnabled())) {
                        boolean screenOn = symbol.systemDataSource.isScreenOn();
                        EnumNames.logBoolean("isScreenOn : ", "BlackScreenControllerService", screenOn);
                        if (screenOn) {
                            BlackScreenControllerService.showBlackScreenIfNeeded(symbol);
                            return;
                        }
                    }
                }
                BlackScreenControllerService.lockAndHide(symbol);
                return;
            }
            // Without a PC connected, shouldHideBlackScreen alone decides.
            if (!BlackScreenControllerService.shouldHideBlackScreen(symbol)) {
                BlackScreenControllerService.showBlackScreenIfNeeded(symbol);
                return;
            } else {
                BlackScreenControllerService.lockAndHide(symbol);
                return;
            }
        }
        BlackScreenControllerService.lockAndHide(symbol);
    }
}
