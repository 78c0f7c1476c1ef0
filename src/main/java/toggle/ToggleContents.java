/*
 * Wraps a Bundle by reference; toBundle returns that same object, and emptyContents starts from a
 * fresh empty Bundle.
 */
package toggle;

import android.os.Bundle;

public class ToggleContents {

    public final Bundle bundle;

    public ToggleContents(Bundle bundle) {
        this.bundle = bundle;
    }

    public static ToggleContents emptyContents() {
        return new ToggleContents(new Bundle());
    }

    public Bundle toBundle() {
        return bundle;
    }

}
