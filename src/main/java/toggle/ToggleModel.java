/*
 * A ToggleContents subtype that adds no state, built by ToggleBuilder.
 */
package toggle;

import android.os.Bundle;

public final class ToggleModel extends ToggleContents {

    public ToggleModel(Bundle bundle) {
        super(bundle);
    }

}
