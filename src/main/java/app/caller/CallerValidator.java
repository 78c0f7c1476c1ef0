package app.caller;

/**
 * Decides whether the current binder caller may use a service.
 */
public interface CallerValidator {
    boolean isValidCallerBySignature();
}
