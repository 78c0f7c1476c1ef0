package com.samsung.android.view;

import android.content.ComponentName;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Samsung's window manager service: the fold and table-mode state of the device (settable, and
 * told to the registered listeners) and the system-key requests it was sent.
 */
public final class SemWindowManager {
    private static final SemWindowManager INSTANCE = new SemWindowManager();
    private final List<FoldStateListener> listeners = new ArrayList<>();
    private final List<Integer> requestedKeys = new ArrayList<>();
    private boolean folded;
    private boolean tableMode;

    public interface FoldStateListener {
        void onFoldStateChanged(boolean folded);

        void onTableModeChanged(boolean tableMode);
    }

    public static SemWindowManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isFolded() {
        return folded;
    }

    public synchronized boolean isTableMode() {
        return tableMode;
    }

    public synchronized void registerFoldStateListener(FoldStateListener listener, Handler handler) {
        listeners.add(listener);
    }

    public synchronized void unregisterFoldStateListener(FoldStateListener listener) {
        listeners.remove(listener);
    }

    /** Asks that a system key (e.g. power) be delivered to the component; returns whether it was taken. */
    public synchronized boolean requestSystemKeyEvent(int keyCode, ComponentName component, boolean request) {
        if (request) {
            requestedKeys.add(keyCode);
        } else {
            requestedKeys.remove(Integer.valueOf(keyCode));
        }
        return true;
    }

    /** The system keys requested now. */
    public synchronized List<Integer> getRequestedKeys() {
        return new ArrayList<>(requestedKeys);
    }

    /** Changes the fold state and tells the listeners. */
    public void setFolded(boolean value) {
        List<FoldStateListener> copy;
        synchronized (this) {
            folded = value;
            copy = new ArrayList<>(listeners);
        }
        for (FoldStateListener l : copy) {
            l.onFoldStateChanged(value);
        }
    }

    /** Changes the table mode and tells the listeners. */
    public void setTableMode(boolean value) {
        List<FoldStateListener> copy;
        synchronized (this) {
            tableMode = value;
            copy = new ArrayList<>(listeners);
        }
        for (FoldStateListener l : copy) {
            l.onTableModeChanged(value);
        }
    }
}
