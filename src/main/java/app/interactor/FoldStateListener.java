package app.interactor;

import app.device2.FoldStateObserver;

import com.samsung.android.mdx.telvitra.system.impl.SystemPropertyWrapperImpl;

import logging.Logger2;

/**
 * Fold-state observer for two owners. Kind 1 belongs to SystemPropertyWrapperImpl and applies its
 * deferred mirroring state. Kind 0 belongs to the input injection of InputInjectorService, which
 * only records the change in the log.
 */
public final class FoldStateListener implements FoldStateObserver {
    public final Object owner;
    public final int kind;

    public FoldStateListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onFoldStateChanged(boolean folded) {
        switch (kind) {
            case 1:
                SystemPropertyWrapperImpl.onFoldStateChanged((SystemPropertyWrapperImpl) owner, folded);
                return;
            default:
                Logger2.i("InputInjectorService", "onFoldStateChanged : folded = " + folded);
                return;
        }
    }
}
