/*
 * Handles user actions on the black screen, where hiding it, tapping the media view and double
 * tapping a notification each call the service's lockAndHide.
 */
package blackscreen.controller;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.samsung.android.continuity.blackscreen.BlackScreenEventListener;
import com.samsung.android.mdx.telvitra.interactor.blackscreen.BlackScreenControllerService;

public final class ScreenActionListener implements BlackScreenEventListener {
    public final BlackScreenControllerService service;

    public ScreenActionListener(BlackScreenControllerService outer) {
        this.service = outer;
    }

    @Override
    public void onHide() {
        BlackScreenControllerService.lockAndHide(service);
        // Only on hide, and only when the black screen is enabled, a PC is connected and the
        // device is marked unlocked on the PC, is the device also locked at once through
        // AccessibilityManager.semLockNow.
        if (BlackScreenControllerService.isBlackScreenEnabled(service) && BlackScreenControllerService.isPcConnected(service) && BlackScreenControllerService.isUnlockedOnPc(service)) {
            ((AccessibilityManager) service.getSystemService(Context.ACCESSIBILITY_SERVICE)).semLockNow();
        }
    }

    @Override
    public void onMediaViewClicked() {
        BlackScreenControllerService.lockAndHide(service);
    }

    @Override
    public void onNotificationDoubleTapped() {
        BlackScreenControllerService.lockAndHide(service);
    }
}
