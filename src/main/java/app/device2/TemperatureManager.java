/*
 * Reads the device temperature from Samsung thermistors and, while registered, reports changes to
 * one listener on each TIME_TICK broadcast, which the system sends once a minute. Registering
 * creates a TemperatureReceiver once, registers it with the given context and stores the listener;
 * the receiver reads getDeviceTemperature and compares it with lastTemperature. Unregistering
 * clears the listener, then unregisters and drops the receiver.
 */
package app.device2;

import android.content.Context;
import android.content.IntentFilter;

import com.samsung.android.os.SemTemperatureManager;

import logging.Logger2;
import app.provider.DeviceVersionInfo;

public final class TemperatureManager {
    /**
     * Static, so one lock is shared by all instances; the receiver holds it while it updates
     * lastTemperature and reads the listener.
     */
    public static final Object LOCK = new Object();
    public TemperatureReceiver receiver;
    public TemperatureListener listener;
    /**
     * Starts at 0.0, so the first reading that is not 0 is reported.
     */
    public float lastTemperature;

    public static TemperatureManager provideDeviceTemperatureManager() {
        return new TemperatureManager();
    }

    public float getDeviceTemperature() {
        // Prefer the predicted surface sensor, fall back to the battery sensor
        SemTemperatureManager.Thermistor thermistor = null;

        try {
            thermistor = SemTemperatureManager.getThermistor(9);
        } catch (Exception exception) {
            Logger2.e("DeviceTemperatureManager", "Error call : SemTemperatureManager.getThermistor(TYPE_PREDICTED_SURFACE == 9)");
        }

        // The predicted-surface sensor (type 9) is used when present, otherwise the battery sensor
        // (type 1).
        int temperature = 0;
        if (thermistor == null) {
            try {
                thermistor = SemTemperatureManager.getThermistor(1);

                if (thermistor == null) {
                    // Returns -999 when neither sensor exists or the battery lookup fails.
                    return -999.0f;
                }

                temperature = thermistor.getTemperature();
            } catch (Exception exception) {
                Logger2.e("DeviceTemperatureManager", "Error call : SemTemperatureManager.getThermistor(TYPE_BATTERY == 1)");
                return -999.0f;
            }
        } else {
            temperature = thermistor.getTemperature();
        }

        // Readings are in tenths of a degree: 352 gives 35.2.
        return (float) temperature / 10.0F;
    }

    public void registerTemperatureChangedListener(Context context, TemperatureListener temperatureChangedListener) {
        TemperatureManager tmp = this;

        synchronized (tmp) {
            IntentFilter filter = new IntentFilter("android.intent.action.TIME_TICK");
            if (DeviceVersionInfo.getSDKVersion() >= 33) {
                synchronized (this) {
                    if (this.receiver == null) {
                        this.receiver = new TemperatureReceiver(this);
                    }

                    // From SDK 33 the call takes an export flag; older versions use the
                    // two-argument form below.
                    context.registerReceiver(this.receiver, filter, Context.RECEIVER_EXPORTED);
                }
            } else {
                synchronized (this) {
                    if (this.receiver == null) {
                        this.receiver = new TemperatureReceiver(this);
                    }

                    context.registerReceiver(this.receiver, filter);
                }
            }

            // Replaces any earlier listener, so only one listener is served at a time.
            this.listener = temperatureChangedListener;
        }
    }

    public synchronized void unregisterTemperatureChangedListener(Context context) {
        this.listener = null;
        // Calling this without a prior registration only clears the listener.
        if (this.receiver != null) {
            context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }
}
