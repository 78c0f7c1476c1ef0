/*
 * An RFCOMM listening server built on a RfcommServerSocketWrapper. open starts an AcceptThread,
 * and each accepted socket is recorded as a ConnectedClient and passed to the socket listener on a
 * separate thread. closeServer cancels the accept thread, which closes all clients and the server
 * socket. connectedClients is shared by the accept, per-socket and caller threads and is touched
 * only under clientsLock. state is recorded and logged, but open and closeServer decide from
 * acceptThread, not from state.
 */
package app.hotspot.server;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public final class RfcommServer {
    /**
     * The lock is static, so open calls on every RfcommServer instance are serialized against each
     * other.
     */
    public static final Object STATE_LOCK = new Object();
    public AcceptThread acceptThread = null;
    public final ArrayList<ConnectedClient> connectedClients;
    public final Object clientsLock = new Object();
    public final String name;
    public ServerEventListener serverOpenListener;
    public final ServerSocketProvider serverSocketProvider;
    public SocketConnectedListener socketListener;
    public ServerState state;

    public RfcommServer(ServerSocketProvider serverSocketProvider, String name) {
        // setState runs before name is assigned, so this first log line shows a null name.
        setState(ServerState.STATE_NONE);
        this.name = name;
        this.serverSocketProvider = serverSocketProvider;
        ((RfcommServerSocketWrapper) serverSocketProvider).setFriendlyName(name);
        this.connectedClients = new ArrayList<>();
    }

    public BluetoothSocket acceptSocket() {
        // Blocks until a client connects, and returns null on failure or when the socket is
        // closed.
        return ((RfcommServerSocketWrapper) this.serverSocketProvider).acceptSocket();
    }

    public void closeServer() {
        Log.i("Server", "close RFComm Server");
        // CLOSING is transient: the same call replaces it with NONE once the thread has been
        // canceled.
        setState(ServerState.STATE_CLOSING);
        AcceptThread acceptThread = this.acceptThread;
        if (acceptThread != null) {
            acceptThread.cancel();
            this.acceptThread = null;
        }
        setState(ServerState.STATE_NONE);
    }

    /**
     * Returns true only when the adapter is available and the accept thread exists, is alive and
     * has not been canceled; the rest of the method is diagnostic logging.
     */
    public boolean isListening(Context context) {
        boolean listening = false;
        try {
            boolean isEnabled = isTurnedOn(context);
            StringBuilder turnedOnMessage = new StringBuilder();
            turnedOnMessage.append(this.name);
            turnedOnMessage.append(" isTurnedOn : ");
            turnedOnMessage.append(isEnabled);
            Log.d("Server", turnedOnMessage.toString());
            if (this.acceptThread != null) {
                StringBuilder aliveMessage = new StringBuilder();
                aliveMessage.append(this.name);
                aliveMessage.append(" mAcceptThread isAlive : ");
                aliveMessage.append(this.acceptThread.isAlive());
                Log.d("Server", aliveMessage.toString());
                StringBuilder canceledMessage = new StringBuilder();
                canceledMessage.append(this.name);
                canceledMessage.append(" mAcceptThread isCanceled : ");
                canceledMessage.append(this.acceptThread.canceled);
                Log.d("Server", canceledMessage.toString());
            } else {
                Log.d("Server", this.name + " mAcceptThread is null");
            }
            if (isEnabled && this.acceptThread != null && this.acceptThread.isAlive() && !this.acceptThread.canceled) {
                listening = true;
            }
            return listening;
        } catch (NullPointerException e) {
            // Any NullPointerException during the checks counts as not listening.
            e.printStackTrace();
            return false;
        }
    }

    public boolean isTurnedOn(Context context) {
        return ((RfcommServerSocketWrapper) this.serverSocketProvider).isAvailable(context);
    }

    public Boolean open(Context context) {
        synchronized (STATE_LOCK) {
            Log.i("Server", "open RFComm Server for instant hotspot");
            // If the server is already listening, a second open is refused with false and the
            // running thread is left alone.
            if (this.acceptThread != null && isListening(context)) {
                Log.i("Server", this.name + " : mAcceptThread is not null and it is listening");
                return false;
            }
            setState(ServerState.STATE_LISTEN);
            // A dead or canceled thread is canceled again, which also closes its clients and the
            // server socket; the new thread's first accept then reopens the socket lazily.
            if (this.acceptThread != null) {
                this.acceptThread.cancel();
                this.acceptThread = null;
            }
            AcceptThread secureAcceptThread = new AcceptThread(this, context, this.name + " Accept");
            // The thread is assigned before start(), so its own isListening check in run sees
            // itself as the current thread.
            this.acceptThread = secureAcceptThread;
            secureAcceptThread.start();
            return true;
        }
    }

    public void setServerOpenEventListener(ServerEventListener serverEventListener) {
        this.serverOpenListener = serverEventListener;
    }

    public void setSocketConnectedEventListener(SocketConnectedListener socketConnectedListener) {
        this.socketListener = socketConnectedListener;
    }

    public void setState(ServerState serverState) {
        if (this.state != serverState) {
            Log.i("Server", this.name + " : prev state : " + this.state + " current state : " + serverState);
            this.state = serverState;
        }
    }

    public void socketConnected(BluetoothSocket socket) {
        // One short-lived thread per accepted socket keeps a slow listener from holding up
        // accepting.
        Thread thread = new Thread(new SocketConnectedTask(this, socket));
        thread.setName("BTServer_SocketConnected_Thread");
        thread.start();
    }

    public void stopAllCommunication() {
        synchronized (this.clientsLock) {
            Log.i("Server", "syncObject in");
            // Walks the indexes downward because stopCommunication removes matching entries from
            // this same list.
            int size = this.connectedClients.size() - 1;
            while (size >= 0) {
                stopCommunication(this.connectedClients.get(size).getBluetoothSocket());
                size--;
            }
        }
    }

    public void stopCommunication(BluetoothSocket socket) {
        // Closes the given socket and removes every tracked client whose address matches its
        // remote device. The lock is reentrant, so calling this from stopAllCommunication does not
        // deadlock.
        synchronized (this.clientsLock) {
            Log.i("Server", "syncObject in");
            try {
                for (int size = this.connectedClients.size() - 1; size >= 0; size--) {
                    ConnectedClient cBTClient = this.connectedClients.get(size);
                    // Entries with a null socket are skipped, and the socket closed is the
                    // argument, not the stored one. For example, two entries with the same address
                    // are both removed, and the argument is closed once for each.
                    if (cBTClient.getBluetoothSocket() != null && socket.getRemoteDevice().getAddress().equals(cBTClient.getAddress())) {
                        socket.close();
                        Log.d("Server", "-----remove connected BT client from mConnectedClientInfo : " + cBTClient);
                        this.connectedClients.remove(size);
                    }
                }
            } catch (Exception e) {
                // Any exception is logged and ends the scan, leaving the entries at lower indexes
                // unvisited.
                Log.e("Server", e.getMessage());
            }
        }
    }
}
