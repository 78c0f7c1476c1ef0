/*
 * Implements the two binder calls of the black screen service, and each first checks the caller's
 * signature and only logs and returns if it fails. Lock mode values are written straight to the
 * service fields on the calling binder thread, while state changes are posted to the service
 * handler as a ScreenStateTask.
 */
package blackscreen.controller;

import android.os.RemoteException;

import com.samsung.android.mdx.telvitra.interactor.blackscreen.BlackScreenControllerService;

import logging.Logger2;

public final class BlackScreenBinder extends BlackScreenBinderStub {
    public final BlackScreenControllerService service;

    public BlackScreenBinder(BlackScreenControllerService outer) {
        this.service = outer;
    }

    public void setBlackScreenLockMode(boolean enabled, boolean lockMode) throws RemoteException {
        if (!service.taskQueue.checkValidCallerBySignature(service.getContext())) {
            Logger2.e("BlackScreenControllerService", "blackscreen: Caller is not valid");
            return;
        }
        service.blackScreenEnabled = enabled;
        // The lockMode argument is stored in pcConnected and also switches the transparent effect
        // used while swiping.
        service.pcConnected = lockMode;
        service.blackScreenView.setTransparentEffectOnSwiping(lockMode);
        Logger2.i("BlackScreenControllerService", "setLockMode : in = mIsEnabled: " + service.blackScreenEnabled + " mIsLockMode: " + service.pcConnected);
    }

    public void setBlackScreenState(boolean enabled) throws RemoteException {
        if (!service.taskQueue.checkValidCallerBySignature(service.getContext())) {
            Logger2.e("BlackScreenControllerService", "blackscreen: Caller is not valid");
        } else {
            service.handler.post(new ScreenStateTask(this, enabled));
        }
    }
}
