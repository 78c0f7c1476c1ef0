package solteren;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.samsung.android.wifi.SemWifiManager;

import bluetooth.HotspotCapability;

/**
 * Checks that the phone has what instant hotspot needs: a Bluetooth adapter for the RFCOMM server
 * and the platform's hotspot service. The reason of the last failed check is kept.
 */
public final class RfCommDataHelper {
    private HotspotCapability notAvailableReason = HotspotCapability.Supported;

    public boolean isHotspotSupported(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null || bluetoothManager.getAdapter() == null) {
            notAvailableReason = HotspotCapability.BluetoothNotSupported;
            return false;
        }
        SemWifiManager semWifiManager = (SemWifiManager) context.getSystemService("sem_wifi");
        if (semWifiManager == null || !semWifiManager.isWifiApSupported()) {
            notAvailableReason = HotspotCapability.HotspotNotSupported;
            return false;
        }
        notAvailableReason = HotspotCapability.Supported;
        return true;
    }

    public HotspotCapability getNotAvailableReason() {
        return notAvailableReason;
    }
}
