/*
 * Groups the main-screen and cover-screen black screens and forwards each show, hide, setup,
 * listener, touch and fade call to both. The cover screen is called only when the device check
 * passes. The check reads a system property on every call, so coverView must be set whenever it
 * returns true, as the builder does. Notification updates go only to the main screen.
 */
package com.samsung.android.continuity.blackscreen;

import android.os.SemSystemProperties;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public final class BlackScreenContainer {
    public MainScreenBlackScreen primaryView;
    public CoverScreenBlackScreen coverView;

    /**
     * True only when the vendor device property contains "b5q" after lower-casing. A null value
     * gives false.
     */
    public static boolean isDeviceSupportForCoverScreen() {
        String str = SemSystemProperties.get("ro.product.vendor.device");
        return str != null && str.toLowerCase().contains("b5q");
    }

    public void hide() {
        this.primaryView.removeBlackScreen();
        if (isDeviceSupportForCoverScreen()) {
            this.coverView.removeBlackScreen();
        }
    }

    public void initView() {
        this.primaryView.addBlackScreenViews();
        if (isDeviceSupportForCoverScreen()) {
            this.coverView.addBlackScreenViews();
        }
    }

    /**
     * Reports shown if either screen is shown. The cover screen counts only when the device check
     * passes.
     */
    public boolean isShown() {
        boolean coverShown = false;
        if (isDeviceSupportForCoverScreen()) {
            coverShown = this.coverView.isShown();
        }
        return this.primaryView.isShown() || coverShown;
    }

    public void setBlackScreenEventListener(BlackScreenEventListener blackScreenEventListener) {
        this.primaryView.setBlackScreenEventListener(blackScreenEventListener);
        if (isDeviceSupportForCoverScreen()) {
            this.coverView.setBlackScreenEventListener(blackScreenEventListener);
        }
    }

    public void setTouchable(boolean touchable) {
        this.primaryView.setTouchable(touchable);
        if (isDeviceSupportForCoverScreen()) {
            this.coverView.setTouchable(touchable);
        }
    }

    /**
     * Sets the fadeBackground field directly on each controller instead of calling a method. The
     * flag is logged under its lock-mode name before each assignment.
     */
    public void setTransparentEffectOnSwiping(boolean lockMode) {
        BlackScreenController blackScreenController = this.primaryView;
        Log.i("v", "TransparentEffectOnSwiping : in = mIsLockMode: " + lockMode);
        blackScreenController.fadeBackground = lockMode;
        if (isDeviceSupportForCoverScreen()) {
            BlackScreenController coverController = this.coverView;
            Log.i("v", "TransparentEffectOnSwiping : in = mIsLockMode: " + lockMode);
            coverController.fadeBackground = lockMode;
        }
    }

    public void show() {
        this.primaryView.showBlackScreen();
        if (isDeviceSupportForCoverScreen()) {
            this.coverView.showBlackScreen();
        }
    }

    /**
     * Only the primary view receives notification updates. The cover screen keeps whatever it
     * already shows.
     */
    public void updateNotifications(ConcurrentHashMap<String, StatusBarNotification> concurrentHashMap) {
        this.primaryView.updateNotifications(concurrentHashMap);
    }
}
