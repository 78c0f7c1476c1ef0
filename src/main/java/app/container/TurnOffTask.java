/*
 * A Runnable that turns a container's display off. It hides any toast, shows a dimming overlay on
 * the virtual display unless the reason is CalledByYPC, waits, and then detaches the container's
 * surface. If the surface is already null, it does nothing.
 */
package app.container;

import android.view.Display;

import com.samsung.android.mdx.telvitra.interactor.multidisplay.view.PausedDisplayDimmingView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.display.TurnOffReason;
import logging.Logger2;

public final class TurnOffTask implements Runnable {
    public final TurnOffReason reason;
    public final AppExecutionContainer container;

    public TurnOffTask(AppExecutionContainer appExecutionContainer, TurnOffReason turnOffReason) {
        container = appExecutionContainer;
        reason = turnOffReason;
    }

    @Override
    public void run() {
        AppExecutionContainer appExecutionContainer = container;
        String containerId = appExecutionContainer.getId();
        TurnOffReason turnOffReason = reason;
        Logger2.i("AAOW_AppExecutionContainer", "--------- Turn off " + containerId + ", reason : " + turnOffReason);
        if (appExecutionContainer.surface == null) {
            return;
        }
        appExecutionContainer.hideToast();
        TurnOffReason turnOffReason2 = TurnOffReason.CalledByYPC;
        // For CalledByYPC no overlay is shown; the getClass call has no effect, and the surface is
        // still cleared below.
        if (turnOffReason == turnOffReason2) {
            appExecutionContainer.getClass();
        } else if (!appExecutionContainer.dimmingActive) {
            appExecutionContainer.dimmingActive = true;
            // The overlay view is created once, on a context bound to the virtual display, and
            // later turn-offs reuse it.
            if (appExecutionContainer.dimmingView == null) {
                Display virtualDisplay = appExecutionContainer.appModeManager.getVirtualDisplay(appExecutionContainer.displayId);
                appExecutionContainer.dimmingView = PausedDisplayDimmingView.providePausedDisplayDimmingView(appExecutionContainer.context.createDisplayContext(virtualDisplay));
            }
            Logger2.i("AAOW_AppExecutionContainer", "\t --- Dimming  : mPausedDisplayDimmingView.show : " + appExecutionContainer.containerId);
            appExecutionContainer.dimmingView.show(turnOffReason);
        }
        Logger2.e("AAOW_AppExecutionContainer", "\t --- Dimming - set surface to null." + appExecutionContainer.getId());
        try {
            // No other code holds this latch, so the wait always runs the full 700 ms and logs
            // timeout before the surface is cleared.
            if (!new CountDownLatch(1).await(700L, TimeUnit.MILLISECONDS)) {
                Logger2.i("AAOW_AppExecutionContainer", "timeout");
            }
        } catch (Exception e) {
            Logger2.e("AAOW_AppExecutionContainer", e.toString());
        }
        appExecutionContainer.setSurface(null);
    }
}
