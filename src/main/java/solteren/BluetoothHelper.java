package solteren;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Bluetooth state and permission checks for the instant-hotspot server. */
public final class BluetoothHelper {
    private BluetoothHelper() {
    }

    /** False when the device has no Bluetooth adapter or it is off. */
    public static boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** BLUETOOTH_CONNECT from Android 12 on, BLUETOOTH before. */
    public static boolean isBluetoothPermissionGranted(Context context) {
        String permission = Build.VERSION.SDK_INT >= 31 ? Manifest.permission.BLUETOOTH_CONNECT : Manifest.permission.BLUETOOTH;
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
