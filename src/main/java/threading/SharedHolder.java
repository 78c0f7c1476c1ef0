package threading;

import httpclient.Delegate;

/**
 * Shared static delegate, null until some code assigns it.
 */
public abstract class SharedHolder {
    public static Delegate delegate;
}
