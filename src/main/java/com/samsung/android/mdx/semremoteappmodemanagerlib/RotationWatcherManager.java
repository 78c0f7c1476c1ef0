/*
 * Keeps at most one platform rotation listener per display id, registering with the service on the
 * first watch and unregistering when the watch ends.
 */
package com.samsung.android.mdx.semremoteappmodemanagerlib;

import com.samsung.android.remoteappmode.SemRemoteAppModeManager;

import java.util.HashMap;

public class RotationWatcherManager {
    SemRemoteAppModeManager mManager;
    /**
     * Used to skip repeat registrations and to find the object that
     * unregisterRotationChangeListener needs.
     */
    private HashMap<Integer, SemRemoteAppModeManager.RotationChangedListener> mWatchers = new HashMap<>();

    public RotationWatcherManager(SemRemoteAppModeManager manager) {
        mManager = manager;
    }

    public void registerRotationWatcher(int eventDisplay, SemRemoteAppModeManager.RotationChangedListener listener) {
        if (mWatchers.containsKey(eventDisplay)) {
            return; // this display is already being watched
        }

        // Registered before it is stored, so if this throws the map is unchanged and a retry
        // registers again.
        mManager.registerRotationChangeListener(listener, eventDisplay);
        mWatchers.put(eventDisplay, listener);
    }

    public void unregisterRotationWatcher(int eventDisplay) {
        if (!mWatchers.containsKey(eventDisplay)) {
            return; // there is no watcher
        }
        SemRemoteAppModeManager.RotationChangedListener listener = mWatchers.get(eventDisplay);
        if (listener != null) {
            mManager.unregisterRotationChangeListener(listener);
            // Two-argument remove drops the entry only while it still maps to this listener.
            mWatchers.remove(eventDisplay, listener);
        }
    }
}
