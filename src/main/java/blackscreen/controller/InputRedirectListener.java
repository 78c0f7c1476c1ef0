/*
 * When input redirection is reported while a PC is connected, posts a ScreenUpdateTask to the main
 * looper so the black screen show check runs on the main thread.
 */
package blackscreen.controller;

import android.os.Handler;
import android.os.Looper;

import com.samsung.android.mdx.telvitra.interactor.blackscreen.BlackScreenControllerService;
import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;

import logging.Logger2;

public final class InputRedirectListener implements InputInjectorManager.InputInjectorListener {
    public final BlackScreenControllerService service;

    public InputRedirectListener(BlackScreenControllerService outer) {
        this.service = outer;
    }

    @Override
    public void onInputRedirected() {
        if (service.pcConnected) {
            Logger2.i("BlackScreenControllerService", "onInputRedirected: ");
            // Posting puts the show check on the main thread's queue instead of running it inside
            // this callback, and a new Handler is created for each event.
            new Handler(Looper.getMainLooper()).post(new ScreenUpdateTask(this));
        }
    }
}
