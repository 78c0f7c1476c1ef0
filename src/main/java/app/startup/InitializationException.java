package app.startup;

/** Thrown when a component or one of its dependencies fails to initialize. */
public final class InitializationException extends RuntimeException {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}
