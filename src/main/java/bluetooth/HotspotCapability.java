package bluetooth;

/** Whether this phone can serve instant hotspot, and if not, why. */
public enum HotspotCapability {
    Supported(0),
    BluetoothNotSupported(1),
    HotspotNotSupported(2);

    private final int value;

    HotspotCapability(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
