package com.samsung.android.mdx.telvitra.interactor;

import app.provider.BaseContentProvider;

import android.os.Binder;
import android.os.Bundle;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper;

import logging.Logger2;

public class InteractorContentProvider extends BaseContentProvider {

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // A true result rejects the call before the calling identity is touched.
        if (checkCallerAvailable(method, arg, extras)) {
            Logger2.i("InteractorContentProvider", "Caller is not available");
            return null;
        }

        Bundle returnBundle = null;
        final long ident = Binder.clearCallingIdentity();

        switch (getSubMethod(method)) {
            case "interactorRecovery": {
                Logger2.i("InteractorContentProvider",
                        "METHOD_INTERACTOR_RECOVERY in");
                final SystemPropertyWrapper propertyWrapper = SystemInjection
                        .provideSystemPropertyWrapper(getContext());
                // Restores the original settings and returns an empty Bundle as acknowledgement.
                // Unknown sub-methods return null.
                propertyWrapper.restoreOriginalSettings();
                returnBundle = new Bundle();
                break;
            }
        }
        Binder.restoreCallingIdentity(ident);
        return returnBundle;
    }
}
