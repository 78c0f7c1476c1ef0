/*
 * Runnable that attaches or detaches a handler's state observer on its data source: mode 0
 * detaches, and any other mode attaches.
 */
package app.condition;

import telvitra.tile.TelviTraObserver;

public final class ObserverToggleTask implements Runnable {
    public final int mode;

    public final LtwConditionHandler owner;

    public ObserverToggleTask(LtwConditionHandler ltwConditionHandler, int i) {
        this.mode = i;
        this.owner = ltwConditionHandler;
    }

    @Override
    public final void run() {
        int i = this.mode;
        LtwConditionHandler ltwConditionHandler = this.owner;
        switch (i) {
            case 0:
                // Both branches lock the same handler, so attach and detach tasks for one handler
                // run one at a time.
                synchronized (ltwConditionHandler) {
                    ltwConditionHandler.dataSource.unregisterSharedPreferenceChangeListener();
                    ltwConditionHandler.dataSource.getStateLiveData().removeObserver(ltwConditionHandler.observer);
                    // Clearing the field lets a later attach create a fresh observer.
                    ltwConditionHandler.observer = null;
                }
                return;
            default:
                synchronized (ltwConditionHandler) {
                    // Guards against double registration: an attach while an observer already
                    // exists changes nothing.
                    if (ltwConditionHandler.observer == null) {
                        ltwConditionHandler.observer = new TelviTraObserver(ltwConditionHandler, 2);
                        ltwConditionHandler.dataSource.registerSharedPreferenceChangeListener();
                        // The preference listener and the observer are registered together,
                        // matching the paired removal in mode 0.
                        ltwConditionHandler.dataSource.getStateLiveData().observeForever(ltwConditionHandler.observer);
                    }
                }
                return;
        }
    }
}
