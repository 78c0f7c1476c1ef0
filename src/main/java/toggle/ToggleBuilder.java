/*
 * Collects toggle settings into a Bundle under fixed string keys through chained setters, then
 * wraps that Bundle in a ToggleModel.
 */
package toggle;

import android.os.Bundle;

public final class ToggleBuilder {

    public final Bundle bundle = new Bundle();

    /**
     * Hands over the builder's own Bundle rather than a copy, so setters called after build also
     * change the built model.
     */
    public ToggleModel build() {
        return new ToggleModel(bundle);
    }

    public ToggleBuilder setDefaultSelection(boolean defaultSelection) {
        bundle.putBoolean("default_selection", defaultSelection);
        return this;
    }

    public ToggleBuilder setOffLabel(String label) {
        bundle.putString("label_off", label);
        return this;
    }

    public ToggleBuilder setOnLabel(String label) {
        bundle.putString("label_on", label);
        return this;
    }

    public ToggleBuilder setTitle(String title) {
        bundle.putString("title", title);
        return this;
    }

}
