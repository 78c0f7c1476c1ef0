package app.policy;

/**
 * Gives the checker for a package name, or null when the package has none.
 */
public interface SignatureCheckerFactory {
    SignatureChecker getSignatureChecker(String packageName);
}
