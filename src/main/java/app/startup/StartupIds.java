package app.startup;

/**
 * Holds the resource id used by androidx.startup.
 */
public abstract class StartupIds {
    /**
     * Not final, so this is not a compile-time constant and callers do not inline it.
     */
    public static int androidx_startup = 2131623971;
}
