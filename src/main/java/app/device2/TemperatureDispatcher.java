/*
 * Consumer that hands its fixed temperature to a listener, as used with Optional.ifPresent.
 */
package app.device2;

import java.util.function.Consumer;

import app.container.ThermalCallback;
import app.container.ThermalListener;
import app.container.FloatListener;

public final class TemperatureDispatcher implements Consumer {
    public final float temperature;
    public final int kind;

    public TemperatureDispatcher(int kind, float temperature) {
        this.kind = kind;
        this.temperature = temperature;
    }

    @Override
    public final void accept(Object t) {
        // Kind 0 goes through TemperatureListener to onFloatChanged; any other kind goes through
        // ThermalCallback to onTemperatureChanged. A listener of the wrong type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                ((FloatListener) (TemperatureListener) t).onFloatChanged(temperature);
                break;
            default:
                ((ThermalListener) (ThermalCallback) t).onTemperatureChanged(temperature);
                break;
        }
    }
}
