package k1;

import android.bluetooth.BluetoothSocket;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.hotspot.server.SocketDisconnectedListener;

/**
 * Carries a client's RFCOMM socket over two pipes that another app can use: what the remote device
 * sends is written into the input pipe (read end: getBTInputStreamPFD), and what is written into
 * the output pipe (write end: getBTOutputStreamPFD) is sent to the device. When either direction
 * ends, both pipes and the socket are closed and the listener is told once.
 */
public final class SocketTransfer {
    private static final String TAG = "SocketTransfer";

    public final BluetoothSocket socket;
    public final String address;
    public SocketDisconnectedListener listener;
    private ParcelFileDescriptor[] inputPipe;
    private ParcelFileDescriptor[] outputPipe;
    private boolean closed;

    public SocketTransfer(BluetoothSocket socket) {
        this.socket = socket;
        this.address = socket.getRemoteDevice().getAddress();
        try {
            inputPipe = ParcelFileDescriptor.createPipe();
            outputPipe = ParcelFileDescriptor.createPipe();
        } catch (IOException e) {
            Log.e(TAG, "createPipe failed", e);
        }
    }

    public void setSocketDisconnectedListener(SocketDisconnectedListener listener) {
        this.listener = listener;
    }

    public ParcelFileDescriptor getBTInputStreamPFD() {
        return inputPipe == null ? null : inputPipe[0];
    }

    public ParcelFileDescriptor getBTOutputStreamPFD() {
        return outputPipe == null ? null : outputPipe[1];
    }

    public void startTransfer() {
        if (inputPipe == null || outputPipe == null) {
            close();
            return;
        }
        try {
            pump("BT_Socket_Read", socket.getInputStream(), new ParcelFileDescriptor.AutoCloseOutputStream(inputPipe[1]));
            pump("BT_Socket_Write", new ParcelFileDescriptor.AutoCloseInputStream(outputPipe[0]), socket.getOutputStream());
        } catch (IOException e) {
            Log.e(TAG, "socket streams failed", e);
            close();
        }
    }

    private void pump(String name, InputStream in, OutputStream out) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    out.flush();
                }
            } catch (IOException e) {
                Log.d(TAG, name + " ended: " + e.getMessage());
            }
            close();
        }, name);
        thread.start();
    }

    private void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        closeQuietly(inputPipe);
        closeQuietly(outputPipe);
        try {
            socket.close();
        } catch (IOException e) {
            Log.d(TAG, "socket close: " + e.getMessage());
        }
        if (listener != null) {
            listener.onSocketDisconnected(address);
        }
    }

    private static void closeQuietly(ParcelFileDescriptor[] pipe) {
        if (pipe == null) {
            return;
        }
        for (ParcelFileDescriptor pfd : pipe) {
            try {
                pfd.close();
            } catch (IOException e) {
                Log.d(TAG, "pipe close: " + e.getMessage());
            }
        }
    }
}
