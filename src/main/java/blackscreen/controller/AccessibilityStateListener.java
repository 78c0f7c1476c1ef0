/*
 * Reacts to screen reader on and off events by recording the state on the shared service and
 * showing or hiding its black screen view. Turning the reader on always hides the view, while
 * turning it off re-runs the service's shouldHideBlackScreen check.
 */
package blackscreen.controller;

import com.samsung.android.mdx.telvitra.interactor.blackscreen.BlackScreenControllerService;
import com.samsung.android.mdx.telvitra.system.arch.AccessibilityDataSource;

import logging.Logger2;

public final class AccessibilityStateListener implements AccessibilityDataSource.AccessibilityListener {
    public final BlackScreenControllerService service;

    public AccessibilityStateListener(BlackScreenControllerService outer) {
        this.service = outer;
    }

    @Override
    public void onScreenReaderDisabled() {
        Logger2.i("BlackScreenControllerService", "onScreenReaderDisabled");
        service.screenReaderOn = false;
        // Turning the reader off does not simply show the view, because the service's own check
        // may still require it to stay hidden.
        if (!BlackScreenControllerService.shouldHideBlackScreen(service)) {
            service.blackScreenView.show();
        } else {
            service.blackScreenView.hide();
        }
    }

    @Override
    public void onScreenReaderEnabled() {
        Logger2.i("BlackScreenControllerService", "onScreenReaderEnabled");
        service.screenReaderOn = true;
        service.blackScreenView.hide();
    }
}
