/*
 * Owns the adapter and the RFCOMM listening socket registered under a service name and UUID. The
 * socket is opened eagerly in the constructor, reopened on demand by acceptSocket whenever it is
 * null, and closed and cleared by closeServerSocket. Failures are logged instead of thrown, so
 * callers see them as a null socket.
 */
package app.hotspot.server;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public final class RfcommServerSocketWrapper implements ServerSocketProvider {
    private static final String LOG_TAG = "BluetoothServerSocket";
    public BluetoothAdapter adapter;
    /**
     * Used only in log messages; RfcommServer sets it to its own name.
     */
    public String friendlyName;
    public final String serviceName;
    public BluetoothServerSocket serverSocket = null;
    public final UUID uuid;

    public RfcommServerSocketWrapper(Context context, UUID uuid, String name) {
        this.uuid = uuid;
        this.serviceName = name;
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        this.adapter = adapter;
        // If listening fails here, serverSocket stays null and acceptSocket tries again.
        if (adapter != null) {
            try {
                this.serverSocket = adapter.listenUsingRfcommWithServiceRecord(this.serviceName, this.uuid);
                return;
            } catch (IOException | SecurityException e) {
                Log.e(LOG_TAG, this.serviceName + " : AcceptThread() failed", e);
                return;
            }
        }
        Log.d(LOG_TAG, "BluetoothAdapter is null");
    }

    public BluetoothSocket acceptSocket() {
        // With no adapter there is no server socket, and this null ends AcceptThread's loop.
        if (this.adapter == null) {
            return null;
        }
        try {
            if (this.serverSocket == null) {
                this.serverSocket = this.adapter.listenUsingRfcommWithServiceRecord(this.serviceName, this.uuid);
            }
            Log.i(LOG_TAG, this.friendlyName + " +++++++++++++++ : mServerSocket.accept() start");
            // Blocks until a client connects or another thread closes the socket.
            BluetoothSocket bluetoothSocket = this.serverSocket.accept();
            Log.i(LOG_TAG, this.friendlyName + " ---------------- : mServerSocket.accept() started");
            return bluetoothSocket;
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, throwable.toString());
            return null;
        }
    }

    @Override // app.hotspot.server.ServerSocketProvider
    public void closeServerSocket() {
        try {
            BluetoothServerSocket bluetoothServerSocket = this.serverSocket;
            if (bluetoothServerSocket != null) {
                bluetoothServerSocket.close();
                // The field is cleared only after a successful close; on IOException the old
                // reference stays, and acceptSocket will reuse it.
                this.serverSocket = null;
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, this.friendlyName + " : mServerSocket.close() /  mSocket.close() failed", e);
        }
    }

    @Override // app.hotspot.server.ServerSocketProvider
    public boolean isAvailable(Context context) {
        if (this.adapter == null) {
            // Fetches the adapter again if it was missing at construction.
            this.adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        }
        // Availability needs both an enabled default adapter and a cached adapter, and the default
        // adapter is queried separately from the cached one.
        return BluetoothAdapter.getDefaultAdapter().isEnabled() && this.adapter != null;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }
}
