package android.app;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Stand-in for the Samsung platform's registration of its own services: a service set here is
 * what Context.getSystemService(Class) and getSystemService(String) return for it, as
 * SystemServiceRegistry does for the platform's services. A null service removes it again.
 */
public final class SemServiceRegistry {
    private SemServiceRegistry() {
    }

    public static synchronized <T> void setService(String name, Class<T> type, T service) {
        Map<Class<?>, String> names = registryMap("SYSTEM_SERVICE_NAMES");
        Map<String, SystemServiceRegistry.ServiceFetcher<?>> fetchers = registryMap("SYSTEM_SERVICE_FETCHERS");
        if (service == null) {
            names.remove(type);
            fetchers.remove(name);
            return;
        }
        names.put(type, name);
        fetchers.put(name, new SystemServiceRegistry.StaticServiceFetcher<T>() {
            @Override
            public T createService() {
                return service;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <M> M registryMap(String field) {
        try {
            Field f = SystemServiceRegistry.class.getDeclaredField(field);
            f.setAccessible(true);
            return (M) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
