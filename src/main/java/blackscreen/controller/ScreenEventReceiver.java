/*
 * Receives system broadcasts and turns each into a show or hide decision for the black screen
 * through the shared service. Actions are tested in order and only the first match is handled.
 * Most branches hide through lockAndHide on one value of an extra and ignore the other value,
 * while the user activity and cover events can also show the screen after the
 * shouldHideBlackScreen check. The touchable action only changes whether the view accepts touches.
 */
package blackscreen.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.samsung.android.mdx.telvitra.interactor.blackscreen.BlackScreenControllerService;

import graphics.compat.EnumNames;
import logging.Logger2;

public final class ScreenEventReceiver extends BroadcastReceiver {
    public final BlackScreenControllerService service;

    public ScreenEventReceiver(BlackScreenControllerService outer) {
        this.service = outer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each matched branch returns after its work, so later action checks never run for the
        // same intent.
        if (action.equals("com.samsung.server.PowerManagerService.action.USER_ACTIVITY")) {
            // A missing status reads as -1 and is ignored like every value other than 2.
            int status = intent.getIntExtra("status", -1);
            Logger2.i("BlackScreenControllerService", "onReceive: PMS intent status = " + status);
            // Brightness is only logged, and a missing setting reads as 255.
            Logger2.i("BlackScreenControllerService", "brightness = " + Settings.System.getInt(service.getContentResolver(), "screen_brightness", 255));
            // Only status 2 is handled. The unlocked flag is forced true and redirected input
            // false for the decision, and both are then restored, so this event leaves them as
            // they were.
            if (status == 2) {
                boolean mIsRedirectedInputMode = service.inputInjectorManager.isRedirectedInputMode();
                boolean wasUnlockedOnPc = service.unlockedOnPc;
                service.setUnlockedOnPc(true);
                service.inputInjectorManager.setRedirectedInputMode(false);
                // Example: if unlockedOnPc was false and redirection was on, the decision runs as
                // if the device were unlocked with no redirection, and then false and on are
                // written back.
                if (!BlackScreenControllerService.shouldHideBlackScreen(service)) {
                    BlackScreenControllerService.showBlackScreenIfNeeded(service);
                } else {
                    BlackScreenControllerService.lockAndHide(service);
                }
                service.setUnlockedOnPc(wasUnlockedOnPc);
                service.inputInjectorManager.setRedirectedInputMode(mIsRedirectedInputMode);
                return;
            }
            return;
        }
        if (intent.getAction().equals("com.samsung.pen.INSERT")) {
            // A missing extra defaults to true, meaning inserted, which causes no action, so only
            // an explicit false hides.
            boolean penInsert = intent.getBooleanExtra("penInsert", true);
            EnumNames.logBoolean("isPenInsert : ", "BlackScreenControllerService", penInsert);
            if (!penInsert) {
                BlackScreenControllerService.lockAndHide(service);
                return;
            }
            return;
        }
        if (intent.getAction().equals("com.samsung.sepunion.cover.SEND_COVER_SWITCH")) {
            // A missing extra counts as false. False re-runs the shouldHideBlackScreen decision
            // instead of hiding outright.
            boolean switchState = intent.getBooleanExtra("switchState", false);
            EnumNames.logBoolean("onReceive: CoverSwitchState : ", "BlackScreenControllerService", switchState);
            if (switchState) {
                BlackScreenControllerService.lockAndHide(service);
                return;
            } else if (!BlackScreenControllerService.shouldHideBlackScreen(service)) {
                BlackScreenControllerService.showBlackScreenIfNeeded(service);
                return;
            } else {
                BlackScreenControllerService.lockAndHide(service);
                return;
            }
        }
        if (intent.getAction().equals("com.samsung.android.welnetix.agent.intent.action.WELNETIX_WINDOW_VISIBILITY_CHANGED")) {
            // Any value other than exactly "show", including a missing extra, counts as not
            // showing and hides the screen.
            boolean welnetixWindowShowing = "show".equals(intent.getStringExtra("extra_key_window_visibility"));
            EnumNames.logBoolean("isWelnetixWindowShowing : ", "BlackScreenControllerService", welnetixWindowShowing);
            if (!welnetixWindowShowing) {
                BlackScreenControllerService.lockAndHide(service);
                return;
            }
            return;
        }
        if (intent.getAction().equals("com.samsung.android.welnetix.intent.action.CLIENT_VIEW_STATE_UPDATED")) {
            // Only a state of exactly 1 counts as attached, and a missing extra reads as 0.
            boolean welnetixAttached = intent.getIntExtra("com.samsung.android.welnetix.intent.extra.VIEW_STATE", 0) == 1;
            EnumNames.logBoolean("isWelnetixAttached : ", "BlackScreenControllerService", welnetixAttached);
            if (welnetixAttached) {
                BlackScreenControllerService.lockAndHide(service);
                return;
            }
            return;
        }
        // The keyguard showing hides the black screen, while the keyguard going away does not show
        // it again.
        if (intent.getAction().equals("com.samsung.keyguard.KEYGUARD_STATE_UPDATE")) {
            // A missing extra counts as not showing, so nothing happens.
            boolean lockScreen = intent.getBooleanExtra("showing", false);
            EnumNames.logBoolean("Lock Screen isEnabled : ", "BlackScreenControllerService", lockScreen);
            if (lockScreen) {
                BlackScreenControllerService.lockAndHide(service);
                return;
            }
            return;
        }
        if (intent.getAction().equals("ACTION_UPDATE_TOUCHABLE")) {
            // A missing extra makes the view untouchable, and nothing is shown or hidden here.
            boolean touchable = intent.getBooleanExtra("touchable", false);
            EnumNames.logBoolean("BlackScreen touchable : ", "BlackScreenControllerService", touchable);
            service.blackScreenView.setTouchable(touchable);
        }
    }
}
