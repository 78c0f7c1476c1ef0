/*
 * androidx Observer that unbinds the service when a watched setting turns off, passing the intent
 * captured at construction to onUnbind. Kind 0 expects a TelviTraDataSource.State and reacts to
 * STATE_OFF, and any other kind expects an EnabledState and reacts to STATE_DISABLED.
 */
package blackscreen.controller;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.samsung.android.mdx.telvitra.interactor.blackscreen.BlackScreenControllerService;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import logging.Logger2;

public final class SettingStateListener implements Observer {
    /**
     * Selects which value type onChanged casts to, and a value of the wrong type throws
     * ClassCastException.
     */
    public final int kind;
    public final BlackScreenControllerService service;
    public final Intent intent;

    public SettingStateListener(BlackScreenControllerService outer, Intent intent, int kind) {
        this.kind = kind;
        this.service = outer;
        this.intent = intent;
    }

    @Override
    public void onChanged(Object obj) {
        Intent intent = this.intent;
        switch (this.kind) {
            case 0:
                TelviTraDataSource.State secureSettingState = (TelviTraDataSource.State) obj;

                Logger2.d("BlackScreenControllerService", "SettingProvider state changed: " + secureSettingState);
                // Every other state, including null, is ignored, so only the off state triggers
                // onUnbind.
                if (secureSettingState == TelviTraDataSource.State.STATE_OFF) {
                    service.onUnbind(intent);
                    return;
                }
                return;
            default:
                TelviTraDataSource.EnabledState state = (TelviTraDataSource.EnabledState) obj;

                Logger2.d("BlackScreenControllerService", "SettingProvider state changed: " + state);
                if (state == TelviTraDataSource.EnabledState.STATE_DISABLED) {
                    service.onUnbind(intent);
                    return;
                }
                return;
        }
    }
}
