package app.container;

import java.util.Optional;

import app.device2.TemperatureDispatcher;
import app.device2.TemperatureListener;
import model.TemperatureState;

/**
 * OverHeatChecker's listener for the temperatures TemperatureManager reads: keeps the reading, updates the
 * dimming and overheat state, and passes the temperature and any change of its band to the checker's callback.
 */
public final class FloatListener implements TemperatureListener {
    public final OverHeatChecker checker;

    public FloatListener(OverHeatChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onFloatChanged(float temperature) {
        OverHeatChecker checker = this.checker;
        synchronized (OverHeatChecker.LOCK) {
            checker.lastTemperature = temperature;
            checker.updateDimmingStatus(temperature);
            // The five-minute wait for 47 degrees starts at the first such reading and restarts below 47.
            if (temperature >= 47.0f) {
                if (!checker.overheated && checker.overheatStartTime == 0L) {
                    checker.overheatStartTime = System.currentTimeMillis();
                }
            } else {
                checker.overheatStartTime = 0L;
            }
            checker.updateOverheatStatus();
            Optional.ofNullable(checker.listener).ifPresent(new TemperatureDispatcher(1, temperature));

            TemperatureState state = temperature < 43.0f ? TemperatureState.Under43
                    : temperature < 45.0f ? TemperatureState.Between43_45
                    : temperature < 50.0f ? TemperatureState.Between45_50
                    : TemperatureState.Over50;
            if (state != checker.displayController) {
                checker.displayController = state;
                ThermalCallback callback = checker.listener;
                if (callback != null) {
                    callback.onTemperatureStateChanged(state);
                }
            }
        }
    }
}
