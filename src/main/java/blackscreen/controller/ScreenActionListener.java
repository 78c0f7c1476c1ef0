package blackscreen.controller;

import android.view.accessibility.AccessibilityManager;

import com.samsung.android.continuity.blackscreen.BlackScreenEventListener;
import com.samsung.android.mdx.telvitra.interactor.blackscreen.BlackScreenControllerService;

public final class ScreenActionListener implements BlackScreenEventListener {
    public final BlackScreenControllerService service;

    public ScreenActionListener(BlackScreenControllerService outer) {
        this.service = outer;
    }

    /**
     * Hides first. When black screen is enabled, a PC is connected and the phone was unlocked from
     * the PC, the device is also locked.
     */
    @Override
    public void onHide() {
        BlackScreenControllerService symbol = this.service;
        BlackScreenControllerService.lockAndHide(symbol);
        if (BlackScreenControllerService.isBlackScreenEnabled(symbol) && BlackScreenControllerService.isPcConnected(symbol) && BlackScreenControllerService.isUnlockedOnPc(symbol)) {
            ((AccessibilityManager) symbol.getSystemService("accessibility")).semLockNow();
        }
    }

    /**
     * Tapping the media view or double-tapping a notification only hides.
     */
    @Override
    public void onMediaViewClicked() {
        BlackScreenControllerService symbol = this.service;
        BlackScreenControllerService.lockAndHide(symbol);
    }

    @Override
    public void onNotificationDoubleTapped() {
        BlackScreenControllerService symbol = this.service;
        BlackScreenControllerService.lockAndHide(symbol);
    }
}
