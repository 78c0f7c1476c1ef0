package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A default interface to initialize components with associated dependencies.
 */
public interface ComponentInitializer {
    /**
     * @param context is the application context.
     * @return a new initialized object.
     */
    Object create(Context context);

    /**
     * @return a list of dependencies that must be initialized before this object.
     */
    List<Class<? extends ComponentInitializer>> dependencies();
}
