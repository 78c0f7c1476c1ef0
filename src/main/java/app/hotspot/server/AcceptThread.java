/*
 * A background thread that runs an RfcommServer's accept loop. It fires the open event once if the
 * server is listening, hands each accepted socket to the server, and fires the close event when
 * accepting stops. cancel is the stop path, called from RfcommServer.open and closeServer. It
 * marks the thread canceled, closes every tracked client socket, and closes the server socket, so
 * a blocked accept returns null and run leaves its loop.
 */
package app.hotspot.server;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Iterator;

public final class AcceptThread extends Thread {
    public final Context context;
    /**
     * RfcommServer.isListening reads this flag; once it is true, the loop condition in run fails
     * on its next check.
     */
    public boolean canceled = false;
    public final RfcommServer server;
    public final String threadName;

    public AcceptThread(RfcommServer rfcommServer, Context context, String threadName) {
        this.server = rfcommServer;
        StringBuilder sb = new StringBuilder();
        sb.append(rfcommServer.name);
        sb.append(" : AcceptThread() created ");
        sb.append(Thread.currentThread().getId());
        sb.append("<");
        sb.append(Thread.activeCount());
        sb.append(">");
        Log.i("Server", sb.toString());
        this.context = context;
        this.threadName = threadName;
    }

    public void cancel() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.server.name);
        sb.append(" : AcceptThread() Terminated ");
        sb.append(Thread.currentThread().getId());
        Log.i("Server", sb.toString());
        this.canceled = true;
        // The client list is guarded by the server's clientsLock, the same lock
        // SocketConnectedTask takes when it adds entries.
        synchronized (this.server.clientsLock) {
            Iterator it = this.server.connectedClients.iterator();
            while (it.hasNext()) {
                try {
                    ((ConnectedClient) it.next()).getBluetoothSocket().close();
                } catch (IOException e) {
                    // A failing close is printed and the loop moves on, so the remaining sockets
                    // are still closed before the list is cleared.
                    e.printStackTrace();
                }
            }
            this.server.connectedClients.clear();
        }
        ((RfcommServerSocketWrapper) this.server.serverSocketProvider).closeServerSocket();
        try {
            // Clearing the server's reference makes RfcommServer.isListening report false from
            // then on.
            if (this.server.acceptThread != null) {
                this.server.acceptThread.interrupt();
                this.server.acceptThread = null;
            }
        } catch (NullPointerException e) {
            Log.e("Server", e.getMessage());
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        setName(this.threadName);
        RfcommServer rfcommServer = this.server;
        StringBuilder sb = new StringBuilder();
        sb.append(rfcommServer.name);
        sb.append(" : AcceptThread() Started ");
        sb.append(Thread.currentThread().getId());
        Log.i("Server", sb.toString());
        // This check passes because open assigns server.acceptThread before calling start(), so
        // this thread is already seen as the current, alive thread.
        if (this.server.isListening(this.context)) {
            ServerEventListener openListener = this.server.serverOpenListener;
            if (openListener != null) {
                openListener.onOpened(this.server);
            } else {
                Log.d("Server", this.server.name + " : btSocketListener is null");
            }
        }
        while (this.server.isListening(this.context)) {
            BluetoothSocket acceptSocket = this.server.acceptSocket();
            // Null means the accept failed or the server socket was closed; either one ends the
            // loop.
            if (acceptSocket == null) {
                break;
            }
            // Each socket is handled on its own thread, so the loop returns to accept at once.
            this.server.socketConnected(acceptSocket);
            Log.i("Server", this.server.name + " : socketConnected() started");
        }
        ServerEventListener serverEventListener = this.server.serverOpenListener;
        if (serverEventListener != null) {
            // Fired however the loop ended, even when the open event was never sent.
            serverEventListener.onClosed(this.server);
        } else {
            Log.d("Server", this.server.name + " : btSocketListener is null");
        }
        StringBuilder stoppedMessage = new StringBuilder();
        stoppedMessage.append(this.server.name);
        stoppedMessage.append(" : AcceptThread() Stopped ");
        stoppedMessage.append(Thread.currentThread().getId());
        Log.i("Server", stoppedMessage.toString());
    }
}
