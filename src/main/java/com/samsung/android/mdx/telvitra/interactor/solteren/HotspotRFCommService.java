/*
 * Runs as a bound Android service that owns the Bluetooth RFCOMM server for instant hotspot. On
 * creation it reads settings and opens the server only when the feature is enabled, Bluetooth is
 * on and permission is granted, then registers a receiver for adapter state changes. The server
 * lives in the ConfigHolder singleton rather than a field, so openRFCommServer builds one only
 * when the holder is empty, and onDestroy stops, closes and clears it.
 */
package com.samsung.android.mdx.telvitra.interactor.solteren;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import app.hotspot.bridge.BluetoothStateReceiver;
import app.hotspot.bridge.HotspotBinder;
import app.hotspot.bridge.HotspotSocketCallbacks;
import app.hotspot.bridge.ServerStateListener;
import app.hotspot.server.RfcommServer;
import app.hotspot.server.RfcommServerSocketWrapper;
import logging.Logger2;
import settings.HotspotSettings;
import app.signature.SignatureCheckerFactoryImpl;

import solteren.BluetoothHelper;
import solteren.ConfigHolder;
import solteren.SolteRenNotifier;

import java.util.UUID;

public class HotspotRFCommService extends Service {

    public final static int NONE = 0;

    public final HotspotBinder binder = new HotspotBinder(HotspotRFCommService.this);

    public HotspotSettings hotspotSettings;
    public SolteRenNotifier solteRenManager;
    public BluetoothStateReceiver bluetoothStateReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("HotspotRFCommService", "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.i("HotspotRFCommService", "onCreate() service");
        hotspotSettings = new HotspotSettings(this);
        solteRenManager = new SolteRenNotifier(new SignatureCheckerFactoryImpl());
        // All three checks must pass at creation. Otherwise no server is opened here, and only a
        // later openRFCommServer call can open it.
        if (hotspotSettings.isSolteRenEnabled() && BluetoothHelper.isEnabled()
                && BluetoothHelper.isBluetoothPermissionGranted(HotspotRFCommService.this)) {
            openRFCommServer();
        }
        // The receiver is created and registered only while the field is null. onDestroy
        // unregisters it and resets it to null, which keeps registration and unregistration
        // paired.
        if (bluetoothStateReceiver == null) {
            bluetoothStateReceiver = new BluetoothStateReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            registerReceiver(bluetoothStateReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("HotspotRFCommService", "onDestroy() service");
        // The server is read back from the shared holder where openRFCommServer stored it. Setting
        // the holder to null afterwards lets a later openRFCommServer build a fresh server.
        RfcommServer connectionListener = ConfigHolder.getInstance().get();
        if (connectionListener != null) {
            connectionListener.stopAllCommunication();
            connectionListener.closeServer();
            ConfigHolder.getInstance().set(null);
        }

        if (bluetoothStateReceiver != null) {
            unregisterReceiver(bluetoothStateReceiver);
        }
        bluetoothStateReceiver = null;
    }

    public final void openRFCommServer() {
        // A new server is built only when the holder is empty. If the UUID setting is null,
        // nothing is built and the open step below is skipped.
        if (ConfigHolder.getInstance().get() == null) {
            String solteRenRFCommUUID = hotspotSettings.getSolteRenRFCommUUID();
            if (solteRenRFCommUUID != null) {
                RfcommServerSocketWrapper serverSocket = new RfcommServerSocketWrapper(HotspotRFCommService.this,
                        UUID.fromString(solteRenRFCommUUID), "SolteRen");
                RfcommServer rfcommServer = new RfcommServer(serverSocket, "Instant Hotspot server");
                ConfigHolder.getInstance().set(rfcommServer);
                rfcommServer.setSocketConnectedEventListener(new HotspotSocketCallbacks(HotspotRFCommService.this));
                rfcommServer.setServerOpenEventListener(new ServerStateListener(HotspotRFCommService.this));
            }
        }

        // open runs on whichever server the holder has, new or existing, so a repeat call reopens
        // the server already held.
        if (ConfigHolder.getInstance().get() != null) {
            ConfigHolder.getInstance().get().open(HotspotRFCommService.this);
        }
    }

}
