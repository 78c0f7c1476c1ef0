package app.tasks;

import java.util.concurrent.CountDownLatch;

import app.container.AppExecutionContainer;
import logging.Logger2;

/**
 * Runs on the main thread for AppExecutionContainer.hideToast: cancels and clears the
 * container's toast, then releases the waiting caller. Kind 5 is the only kind the code makes.
 */
public final class HideToastTask implements Runnable {
    public final int kind;
    public final AppExecutionContainer container;
    public final CountDownLatch latch;

    public HideToastTask(int kind, AppExecutionContainer container, CountDownLatch latch) {
        this.kind = kind;
        this.container = container;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            if (container.toast != null) {
                Logger2.i("AAOW_AppExecutionContainer", "\t --- Dimming : mToast.cancel() : " + container.containerId);
                container.toast.cancel();
                container.toast = null;
            }
        } finally {
            latch.countDown();
        }
    }
}
