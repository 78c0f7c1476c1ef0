package app.interactor;

import androidx.lifecycle.Observer;

import android.content.Intent;

import com.samsung.android.mdx.telvitra.interactor.InputInjectorService;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import logging.Logger2;

/**
 * Watches the app state for InputInjectorService. Kind 0 observes State values, any other kind
 * EnabledState values. When the state is anything but STATE_ON_CONNECTED, or the enabled state is
 * STATE_DISABLED, the PC is gone: the peers are dropped and injection is switched off.
 */
public final class StateObserver implements Observer {
    public final InputInjectorService service;
    public final Intent intent;
    public final int kind;

    public StateObserver(InputInjectorService service, Intent intent, int kind) {
        this.service = service;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object obj) {
        boolean off;
        switch (kind) {
            case 0:
                Logger2.i("InputInjectorService", "State is changed + " + obj);
                off = obj != TelviTraDataSource.State.STATE_ON_CONNECTED;
                break;
            default:
                Logger2.i("InputInjectorService", "EnabledState is changed + " + obj);
                off = obj == TelviTraDataSource.EnabledState.STATE_DISABLED;
                break;
        }
        if (off) {
            Logger2.i("InputInjectorService", "disconnected, disable injection of " + intent);
            service.connectedPeers.clear();
            service.disableInjector();
        }
    }
}
