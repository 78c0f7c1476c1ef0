package com.samsung.android.mdx.telvitra.interactor.solteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.samsung.android.remoteappmode.SemRemoteAppModeManager;
import com.samsung.android.sdk.mdx.bluetoothtransport.SolteRenSettingsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.hotspot.server.RfcommServer;
import app.hotspot.server.RfcommServerSocketWrapper;
import app.res.StringRes;
import remote.RemoteAppModeHolder;
import settings.BluetoothConnectionRegistry;
import settings.HotspotSettings;
import solteren.ConfigHolder;

/**
 * The instant-hotspot RFCOMM server that HotspotRFCommService opens, under Robolectric's Bluetooth
 * shadows (adapter enabled here), with the companion app as the allowed caller and receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotRFCommServiceTest {
    private static final String YPC = "com.microsoft.appmanager";
    private static final String AUTHORITY = "com.samsung.android.mdx.telvitra.SolteRen.Provider";
    private static final String CONNECTED = "com.samsung.android.mdx.bluetoothtransport.ACTION_BT_SOCKET_CONNECTED";
    private static final String MAC_EXTRA = "com.samsung.android.mdx.bluetoothtransport.extra.MACADDRESS";
    private static final String PEER = "00:11:22:33:44:55";

    /**
     * The host's createPipe is a plain file, so a reader gets end-of-stream at once. Here it is a FIFO, whose reader
     * blocks until data arrives or the write end closes, as a device's pipe does.
     */
    @Implements(ParcelFileDescriptor.class)
    public static class ShadowFifoPipe extends ShadowParcelFileDescriptor {
        @Implementation
        protected static ParcelFileDescriptor[] createPipe() throws IOException {
            File fifo = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("fifo").toFile(), UUID.randomUUID().toString());
            try {
                if (new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor() != 0) {
                    throw new IOException("mkfifo failed: " + fifo);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // The write end opens first: opening a FIFO read-only waits for a writer.
            ParcelFileDescriptor write = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_WRITE);
            return new ParcelFileDescriptor[] {ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_ONLY), write};
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    private ServiceController<HotspotRFCommService> controller;

    @Before
    public void setUp() {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        PackageInfo ypc = new PackageInfo();
        ypc.packageName = YPC;
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(context.getString(StringRes.ms_official_signature))});
        ypc.signingInfo = signingInfo;
        packageManager.installPackage(ypc);
        ComponentName receiver = new ComponentName(YPC, YPC + ".SocketReceiver");
        packageManager.addReceiverIfNotPresent(receiver);
        packageManager.addIntentFilterForReceiver(receiver, new IntentFilter(CONNECTED));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        HotspotSettings settings = new HotspotSettings(context);
        settings.setSolteRenEnabled(true);
        settings.setSolteRenRFCommUUID("8ce255c0-200a-11e0-ac64-0800200c9a66");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        ConfigHolder.getInstance().set(null);
        BluetoothConnectionRegistry.getInstance().clear();
        SemRemoteAppModeManager.installService(null);
        RemoteAppModeHolder.setForTest(null, null);
    }

    /** The transport's settings with instant hotspot on, and the platform's remote-app-mode service present. */
    static void installTransportAndPlatform(Application context) {
        SolteRenSettingsProvider transport = Robolectric.setupContentProvider(SolteRenSettingsProvider.class,
                "com.samsung.android.sdk.mdx.bluetoothtransport.SolteRenSettingsProvider");
        transport.setInstantHotspotEnabled(true);
        transport.setRFCommUUID("8ce255c0-200a-11e0-ac64-0800200c9a66");
        SemRemoteAppModeManager.installService(new SemRemoteAppModeManager(context));
        RemoteAppModeHolder.setForTest(null, null);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private Bundle call(String method, Bundle extras) {
        ContentProvider provider = Robolectric.setupContentProvider(SolteRenContentProvider.class, AUTHORITY);
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(YPC);
        return provider.call(method, null, extras);
    }

    private boolean serverOpened() {
        return call("solteren@method_is_rfcomm_server_opened", new Bundle()).getBoolean("key_result_boolean");
    }

    private Intent sentBroadcast(String action) {
        // The server's thread may still be sending: Robolectric's list is synchronized, and the copy takes its lock.
        for (Intent intent : new ArrayList<>(shadowOf(context).getBroadcastIntents())) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    @Config(shadows = ShadowFifoPipe.class)
    public void serverAcceptsAClientAndTellsTheAllowedCompanion() throws Exception {
        controller = Robolectric.buildService(HotspotRFCommService.class).create();
        await(this::serverOpened);
        await(() -> sentBroadcast("com.samsung.android.mdx.bluetoothtransport.ACTION_BT_SERVER_SOCKET_OPENED") != null);

        RfcommServer server = ConfigHolder.getInstance().get();
        RfcommServerSocketWrapper wrapper = (RfcommServerSocketWrapper) server.serverSocketProvider;
        BluetoothSocket client = shadowOf(wrapper.serverSocket)
                .deviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PEER));
        assertNotNull(client);

        await(() -> sentBroadcast(CONNECTED) != null);
        Intent connected = sentBroadcast(CONNECTED);
        assertEquals(PEER, connected.getStringExtra(MAC_EXTRA));
        assertEquals(YPC, connected.getComponent().getPackageName());
        assertEquals(PEER, server.connectedClients.get(0).getAddress());

        // The companion asks for the connection's pipes by the peer's address, then closes it.
        Bundle request = new Bundle();
        request.putString("key_bluetooth_mac_address", PEER);
        Bundle pipes = call("solteren@method_get_bluetooth_socket_info", request);
        assertNotNull(pipes.getParcelable("key_socket_input_pfd"));
        assertNotNull(pipes.getParcelable("key_socket_output_pfd"));
        assertTrue(call("solteren@method_close_bluetooth_connection", request).getBoolean("key_close_connection_result"));
        request.putString("key_bluetooth_mac_address", "66:77:88:99:AA:BB");
        assertNull(call("solteren@method_get_bluetooth_socket_info", request));
    }

    @Test
    public void bluetoothTurnedOffClosesTheServerAndOnReopensIt() throws Exception {
        controller = Robolectric.buildService(HotspotRFCommService.class).create();
        await(this::serverOpened);

        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_ON));
        ShadowLooper.idleMainLooper();
        assertNull(ConfigHolder.getInstance().get());
        assertFalse(serverOpened());

        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF));
        ShadowLooper.idleMainLooper();
        await(this::serverOpened);
    }

    @Test
    public void disconnectedBroadcastRestartsTheServerFromTheTransportSettings() throws Exception {
        new HotspotSettings(context).preferences.edit().clear().commit();
        installTransportAndPlatform(context);

        context.sendBroadcast(new Intent("com.samsung.android.mdx.solteren.action.RFCOMM_SERVICE_DISCONNECTED"));
        await(() -> shadowOf(context).peekNextStartedService() != null);
        controller = Robolectric.buildService(HotspotRFCommService.class, shadowOf(context).getNextStartedService()).create();

        await(this::serverOpened);
    }

    @Test
    public void nothingOpensWhileInstantHotspotIsDisabled() {
        new HotspotSettings(context).setSolteRenEnabled(false);
        controller = Robolectric.buildService(HotspotRFCommService.class).create();
        assertNull(ConfigHolder.getInstance().get());
        assertFalse(serverOpened());
    }
}
