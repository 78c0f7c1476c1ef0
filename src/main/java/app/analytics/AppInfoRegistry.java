package app.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Which virtual displays hold a container, and whether each keeps its app on screen. Written when
 * a container's display is created and removed when the container closes.
 */
public final class AppInfoRegistry {
    private static final AppInfoRegistry INSTANCE = new AppInfoRegistry();
    private final Map<Integer, Boolean> appInfo = new HashMap<>();

    public static AppInfoRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void addAppInfo(int displayId, boolean keepOnScreen) {
        appInfo.put(displayId, keepOnScreen);
    }

    public synchronized void removeAppInfo(int displayId) {
        appInfo.remove(displayId);
    }
}
