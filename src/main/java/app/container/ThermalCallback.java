package app.container;

import model.TemperatureState;

/** Told of overheat, temperature and temperature-band changes by OverHeatChecker. */
public interface ThermalCallback {
    void onOverheatStateChanged(boolean isOverheated);

    void onTemperatureChanged(float temperature);

    void onTemperatureStateChanged(TemperatureState state);
}
