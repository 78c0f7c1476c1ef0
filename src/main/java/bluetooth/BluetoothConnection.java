package bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.ParcelFileDescriptor;

/**
 * A connected Bluetooth socket with the two pipe ends that carry its data.
 */
public final class BluetoothConnection {
    public final BluetoothSocket bluetoothSocket;
    public final ParcelFileDescriptor inputPFD;
    public final ParcelFileDescriptor outputPFD;

    public BluetoothConnection(BluetoothSocket bluetoothSocket, ParcelFileDescriptor inputPFD, ParcelFileDescriptor outputPFD) {
        this.bluetoothSocket = bluetoothSocket;
        this.inputPFD = inputPFD;
        this.outputPFD = outputPFD;
    }

    public BluetoothSocket getBluetoothSocket() {
        return bluetoothSocket;
    }

    public ParcelFileDescriptor getInputPFD() {
        return inputPFD;
    }

    public ParcelFileDescriptor getOutputPFD() {
        return outputPFD;
    }
}
