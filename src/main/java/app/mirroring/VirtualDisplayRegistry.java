/*
 * Keeps one lazily created registry behind double-checked locking. Its lookups answer nothing for
 * any display id, so callers must handle a null info and a false result.
 */
package app.mirroring;

import app.display.VirtualDisplayInfo;

/**
 * Singleton for virtual display lookups; it holds no displays, so lookups find nothing.
 */
public final class VirtualDisplayRegistry {

    /**
     * volatile makes the fully built instance visible to threads that skip the synchronized block.
     */
    public static volatile VirtualDisplayRegistry instance;

    public static VirtualDisplayRegistry getInstance() {
        if (instance == null) {
            synchronized (VirtualDisplayRegistry.class) {
                if (instance == null) {
                    instance = new VirtualDisplayRegistry();
                }
            }
        }
        return instance;
    }

    public VirtualDisplayInfo get() {
        return null;
    }

    public boolean hasVirtualDisplayFor(int displayId) {
        return false;
    }
}
