package locator;

import routineimpl.ConditionComponentHolder;

/**
 * Holds the routine SDK's component holder of the process, set by MdxApplication.onCreate.
 */
public final class ServiceLocator {
    public static ConditionComponentHolder instance;

    private ServiceLocator() {
    }

    public static Object getInstance() {
        return instance;
    }
}
