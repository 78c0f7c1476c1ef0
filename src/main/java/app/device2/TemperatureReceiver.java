/*
 * Broadcast receiver that, for each broadcast it gets, reads the manager's temperature and passes
 * it to the manager's listener only when it differs from the last value.
 */
package app.device2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Optional;

public final class TemperatureReceiver extends BroadcastReceiver {
    public final TemperatureManager manager;

    public TemperatureReceiver(TemperatureManager deviceTemperatureManager) {
        this.manager = deviceTemperatureManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Optional optional;
        // The sensor is read before LOCK is taken, so the lock is not held during the read.
        float temperature = manager.getDeviceTemperature();
        synchronized (TemperatureManager.LOCK) {
            if (temperature != manager.lastTemperature) {
                manager.lastTemperature = temperature;
                // With no listener nothing is dispatched, but lastTemperature is still updated.
                optional = Optional.ofNullable(manager.listener);
                optional.ifPresent(new TemperatureDispatcher(0, temperature));
            }
        }
    }
}
