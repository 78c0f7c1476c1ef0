/*
 * Holds one static OkHttp Internal delegate, which stays null until something assigns it.
 */
package threading;

import okhttp3.internal.Internal;

public abstract class SharedHolder {
    public static Internal delegate;
}
