/*
 * Hides the black screen view whenever the call listener reports an active call, and a report that
 * the call ended changes nothing here.
 */
package blackscreen.controller;

import com.samsung.android.mdx.telvitra.interactor.blackscreen.BlackScreenControllerService;
import com.samsung.android.mdx.telvitra.system.arch.CallDataSource;

import logging.Logger2;

public final class CallStateHandler implements CallDataSource.CallStateListener {
    public final BlackScreenControllerService service;

    public CallStateHandler(BlackScreenControllerService outer) {
        this.service = outer;
    }

    @Override
    public void onCallStateChanged(boolean inCall) {
        Logger2.i("BlackScreenControllerService", "onCallStateChanged : " + inCall);
        // A false report leaves the view as it is, and nothing here restores it after a call.
        if (inCall) {
            service.blackScreenView.hide();
        }
    }
}
