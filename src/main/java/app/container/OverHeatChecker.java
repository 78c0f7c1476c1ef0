/*
 * Tracks device temperature and turns it into an overheated flag and a dimming flag, each with
 * hysteresis. Readings come from TemperatureManager, or from manualTemperature when manual control
 * is on. updateOverheatStatus and updateDimmingStatus apply the thresholds, and changes of the
 * overheated flag go to the registered ThermalCallback. A force flag set through
 * setForceOverheated overrides the real state, and writes to overheated and forceOverheated are
 * serialized on the static LOCK.
 */
package app.container;

import android.content.Context;

import app.device2.TemperatureListener;
import app.device2.TemperatureManager;
import app.util.DateActionConsumer;
import model.TemperatureState;
import logging.Logger2;

import java.util.Optional;

public final class OverHeatChecker {
    /**
     * The lock is static, so it serializes overheated-state changes across all checker instances.
     */
    public static final Object LOCK = new Object();
    public ThermalCallback listener;
    public float lastTemperature;
    public boolean overheated = false;
    public boolean forceOverheated = false;
    public final TemperatureManager deviceTemperatureManager = TemperatureManager
            .provideDeviceTemperatureManager();
    public FloatListener temperatureListener;
    public boolean controlTemperatureManually = false;
    /**
     * -999.0 is the value updateOverheatStatus treats as a failed reading, so manual mode without
     * a set temperature changes nothing.
     */
    public float manualTemperature = -999.0f;
    public TemperatureState displayController;
    public long overheatStartTime = 0L;
    public boolean dimmingApplied = false;

    public static OverHeatChecker provideOverHeatChecker() {
        return new OverHeatChecker();
    }

    public final void setOverheated(boolean b) {
        Logger2.d("OverHeatChecker", "setOverheated: overheated = " + b);
        synchronized (LOCK) {
            // While forced, real transitions are dropped, not queued. overheated keeps its old
            // value, and later readings are judged against that old value.
            if (!forceOverheated) {
                // The listener fires only on a real change, so repeated identical readings do not
                // notify it again.
                if (overheated != b) {
                    overheated = b;
                    Optional.ofNullable(listener).ifPresent(new OverheatConsumer(b));
                }
            } else {
                Logger2.d("OverHeatChecker", "Overheated Mode For Test");
            }
        }
    }

    public float getDeviceTemperature() {
        float temperature = -999.0f;

        if (controlTemperatureManually) {
            temperature = manualTemperature;
        } else {
            temperature = deviceTemperatureManager.getDeviceTemperature();
        }
        return temperature;
    }

    /**
     * Lazily creates one FloatListener for this checker. This method is synchronized on the
     * instance, not on LOCK.
     */
    public synchronized TemperatureListener getTemperatureChangedListener() {
        if (temperatureListener == null) {
            temperatureListener = new FloatListener(this);
        }
        return temperatureListener;
    }

    public boolean isDimmingVDApplied() {
        return dimmingApplied;
    }

    public boolean isOverheated() {
        boolean result = false;
        if (forceOverheated) {
            result = true;
        }
        else {
            result = overheated;
        }
        return result;
    }

    public void registerOverheatChangedListener(Context context, ThermalCallback
            thermalCallback) {
        listener = thermalCallback;
        deviceTemperatureManager.registerTemperatureChangedListener(context,
                getTemperatureChangedListener());
    }

    public void setControlTemperatureManually(boolean b) {
        controlTemperatureManually = b;
    }

    public void setForceOverheated(boolean b) {
        synchronized (LOCK) {
            forceOverheated = b;
            Logger2.d("OverHeatChecker", "setForceOverheated to " + b);
            // Notifies the listener every time the force flag is set, even if the flag already had
            // that value.
            Optional.ofNullable(listener).ifPresent(new DateActionConsumer(this, 8));
        }
    }

    public void setManualTemperature(float temperature) {
        manualTemperature = temperature;
    }

    public void unregisterOverheatChangedListener(Context context) {
        listener = null;
        deviceTemperatureManager.unregisterTemperatureChangedListener(context);
        // listener is already null at this point, so clearing the force flag notifies no one.
        setForceOverheated(false);
    }

    public void updateDimmingStatus(float temperature) {
        // Between 43 and 45 the flag keeps its previous value: a reading of 44 leaves dimming on
        // if it was on, and off if it was off.
        if (temperature >= 45) {
            dimmingApplied = true;
        } else if (temperature < 43) {
            dimmingApplied = false;
        }
    }

    public void updateOverheatStatus() {
        float temperature = this.getDeviceTemperature();
        if (temperature == -999.0f) {
            Logger2.e("OverHeatChecker", "Error : getDeviceTemperature method didn't work. Temperature : -999.0");
            return;
        }

        // Overheating starts at 47 or above once the reading reaches 50 or five minutes (300000
        // ms) have passed since overheatStartTime. For example, 48 with two minutes elapsed does
        // nothing, while 51 sets the flag at once.
        boolean wasOverheated = overheated;
        if(!wasOverheated && temperature >= 47) {
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - overheatStartTime;
            if(temperature >= 50 || elapsedTime >= (1000 * 60 * 5)) {
                Logger2.d("OverHeatChecker", "updateOverheatStatus(47 Celsius with 5 min): temperature = " + temperature + ", time: " + elapsedTime + ")");
                this.setOverheated(true);
            }
        }else if (temperature <= 43 && wasOverheated) {
            Logger2.d("OverHeatChecker", "updateOverheatStatus(50 Celsius): temperature = " + temperature);
            this.setOverheated(false);
        }
    }
}
