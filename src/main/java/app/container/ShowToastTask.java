/*
 * A Runnable that shows a toast on the container's virtual display and counts down a
 * CountDownLatch once the toast is shown. Any earlier toast is cancelled first, so a container has
 * at most one toast on screen.
 */
package app.container;

import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.CountDownLatch;

import logging.Logger2;

public final class ShowToastTask implements Runnable {
    public final String text;
    public final int duration;
    public final AppExecutionContainer container;
    public final CountDownLatch latch;

    public ShowToastTask(
        AppExecutionContainer appExecutionContainer,
        String t,
        int d,
        CountDownLatch l)
    {
        container = appExecutionContainer;
        text = t;
        duration = d;
        latch = l;
    }

    @Override
    public final void run() {
        AppExecutionContainer appExecutionContainer = container;
        String containerId = appExecutionContainer.containerId;

        String t = text;
        int i = duration;
        CountDownLatch countDownLatch = latch;
        Context context = null;
        // The old toast is cancelled even when no new one can be shown below.
        if (appExecutionContainer.toast != null) {
            Logger2.i("AAOW_AppExecutionContainer", "\t --- Dimming : mToast.cancel() : " + containerId);
            appExecutionContainer.toast.cancel();
            appExecutionContainer.toast = null;
        }

        try {
            // If the virtual display is gone, nothing is shown and the latch is not counted down.
            if (appExecutionContainer.appModeManager.getVirtualDisplay(
                    appExecutionContainer.displayId) != null) {
                context = appExecutionContainer.context.createDisplayContext(
                    appExecutionContainer.appModeManager.getVirtualDisplay(
                        appExecutionContainer.displayId));
                Logger2.i("AAOW_AppExecutionContainer", "\t +++ Dimming : Toast.makeText.show : " + containerId);
                appExecutionContainer.toast = Toast.makeText(context, t, i);
                appExecutionContainer.toast.show();
                // Because the countdown comes only after show(), an exception while creating or
                // showing the toast also leaves the latch untouched.
                countDownLatch.countDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
