package app.startup;

import android.content.Context;

import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Initializes components along with their dependencies and keeps track of the components
 * already initialized.
 */
public final class InitializerRegistry {
    /**
     * volatile, so a thread that skips the lock in getInstance sees a fully constructed instance.
     */
    public static volatile InitializerRegistry sInstance;

    /**
     * Shared by getInstance and initialize. Java monitors are reentrant, so the recursive
     * dependency calls in initialize take it again on the same thread.
     */
    public static final Object LOCK = new Object();

    public final HashSet initializing;
    public final HashMap components; // Initialized components keyed by their initializer class.
    public final Context appContext;

    /**
     * Constructs a new InitializerRegistry instance that is tied to the <code>Context</code>
     * that is passed in.
     * @param context A <code>Context</code> that is tied to this <code>Class</code>.
     */
    public InitializerRegistry(Context context) {
        // Only the application context is kept, so the registry is not tied to the lifetime of the
        // context passed in.
        appContext = context.getApplicationContext();
        initializing = new HashSet();
        components = new HashMap();
    }

    /**
     * Gets a singleton instance of this class that is tied to the <code>Context</code>
     * that is passed in.
     * @param context The context to initialize this <code>Class</code> with.
     * @return A singleton instance of this <code>Class</code>.
     */
    public static InitializerRegistry getInstance(Context context) {
        // The outer test skips locking once the instance exists, and the inner test stops two
        // racing threads from both constructing it. Every later call ignores its context argument.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new InitializerRegistry(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the cached component, or builds its dependencies and then the component itself.
     * traversalPath holds the classes in the current build chain. Example: A depends on B and B on
     * A gives path {A}, then {A,B}, then A is found again and IllegalStateException is thrown.
     * Failures inside a build, nested cycle errors included, surface as InitializationException. A
     * result is cached only after create succeeds.
     */
    @SuppressWarnings("unchecked")
    public final Object initialize(
            Class component,
            HashSet traversalPath) {
        synchronized (LOCK) {
            boolean tracing = Trace.isEnabled();
            try {
                if (tracing) {
                    Trace.beginSection(component.getSimpleName());
                }
                if (traversalPath.contains(component)) {
                    throw new IllegalStateException("Cannot initialize " + component.getName()
                            + ". Cycle detected.");
                }
                Object result;
                if (!components.containsKey(component)) {
                    traversalPath.add(component);
                    try {
                        // The component class needs an accessible no-argument constructor.
                        ComponentInitializer create = (ComponentInitializer) component.getDeclaredConstructor().newInstance();
                        List<Class<? extends ComponentInitializer>> dependencies = create.dependencies();
                        if (!dependencies.isEmpty()) {
                            for (Class cls : dependencies) {
                                if (!components.containsKey(cls)) {
                                    initialize(cls, traversalPath);
                                }
                            }
                        }
                        result = create.create(appContext);
                        // The class leaves the chain before it is cached, so a later branch that
                        // reaches it again gets the cached value instead of a cycle error.
                        traversalPath.remove(component);
                        components.put(component, result);
                    } catch (Throwable e) {
                        throw new InitializationException(e);
                    }
                } else {
                    result = components.get(component);
                }
                return result;
            } finally {
                Trace.endSection();
            }
        }
    }

    /**
     * Initializes a component that is a given {@link ComponentInitializer} type as well as all of its dependencies.
     *
     * @param component is a {@link ComponentInitializer} to be initialized along with its dependencies.
     * @param <T>       defines the type to be initialized.
     * @return an initialized object of type T.
     */
    @SuppressWarnings("unchecked")
    public <T> T initializeComponent(Class<? extends ComponentInitializer> component) {
        // Each top-level call gets a fresh path, so cycle detection covers only this request's
        // chain.
        return (T) initialize(component, new HashSet());
    }
}
