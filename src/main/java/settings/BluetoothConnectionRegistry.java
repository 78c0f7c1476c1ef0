package settings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import bluetooth.BluetoothConnection;

/**
 * The open Bluetooth connections of the process, keyed by the remote device's MAC address.
 */
public final class BluetoothConnectionRegistry {
    private static final BluetoothConnectionRegistry INSTANCE = new BluetoothConnectionRegistry();

    private final Map<String, BluetoothConnection> connections = new LinkedHashMap<>();

    public static BluetoothConnectionRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void add(BluetoothConnection connection) {
        connections.put(connection.getBluetoothSocket().getRemoteDevice().getAddress(), connection);
    }

    public synchronized BluetoothConnection remove(String macAddress) {
        return connections.remove(macAddress);
    }

    public synchronized BluetoothConnection get(String macAddress) {
        return connections.get(macAddress);
    }

    public synchronized ArrayList<BluetoothConnection> getAllConnection() {
        return new ArrayList<>(connections.values());
    }

    public synchronized void clear() {
        connections.clear();
    }
}
