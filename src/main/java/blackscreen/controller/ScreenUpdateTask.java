/*
 * Runnable that asks the service to show the black screen if needed, using the service held by the
 * InputRedirectListener that posted it.
 */
package blackscreen.controller;

import com.samsung.android.mdx.telvitra.interactor.blackscreen.BlackScreenControllerService;

public final class ScreenUpdateTask implements Runnable {
    public final InputRedirectListener listener;

    public ScreenUpdateTask(InputRedirectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BlackScreenControllerService.showBlackScreenIfNeeded(listener.service);
    }
}
