package app.device2;

/** Told each changed device temperature (in degrees) that TemperatureManager reads. */
public interface TemperatureListener {
    void onFloatChanged(float temperature);
}
