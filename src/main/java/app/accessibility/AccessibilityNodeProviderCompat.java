/*
 * Holds an untyped provider object and hands it back unchanged from getProvider.
 */
package app.accessibility;

public final class AccessibilityNodeProviderCompat {
    public final Object provider;

    public AccessibilityNodeProviderCompat(Object provider) {
        this.provider = provider;
    }

    public Object getProvider() {
        return provider;
    }
}
