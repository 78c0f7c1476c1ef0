package app.container;

import java.util.function.Consumer;

/**
 * Tells a ThermalCallback about a changed overheat state (OverHeatChecker.setOverheated).
 */
public final class OverheatConsumer implements Consumer {
    public final boolean overheated;

    public OverheatConsumer(boolean overheated) {
        this.overheated = overheated;
    }

    @Override
    public void accept(Object callback) {
        ((ThermalCallback) callback).onOverheatStateChanged(overheated);
    }
}
