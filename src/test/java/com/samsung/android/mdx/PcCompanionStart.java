package com.samsung.android.mdx;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Looper;

import com.samsung.android.mdx.appupdate.core.common.ServerEndpoints;
import com.samsung.android.mdx.telvitra.deviceinfo.DeviceInfoContentProvider;
import com.samsung.android.mdx.telvitra.interactor.InputInjectorService;
import com.samsung.android.mdx.telvitra.interactor.InteractorContentProvider;
import com.samsung.android.mdx.telvitra.interactor.blackscreen.BlackScreenControllerService;
import com.samsung.android.mdx.telvitra.interactor.dragdrop.DragAndDropService;
import com.samsung.android.mdx.telvitra.interactor.multidisplay.AppExecutionContainerService;
import com.samsung.android.mdx.telvitra.interactor.multidisplay.SendNotificationService;
import com.samsung.android.mdx.telvitra.interactor.multidisplay.TaskInfoService;
import com.samsung.android.mdx.telvitra.interactor.multidisplay.appsonwindows.appexecutioncontainer.TaskInfoManagerContentProvider;
import com.samsung.android.mdx.telvitra.phoneplugin.PhonePluginProvider;
import com.samsung.android.mdx.telvitra.tileservice.CapabilityContentProvider;
import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneTileService;
import com.samsung.android.mdx.telvitra.tileservice.ServiceInfoContentProvider;
import com.samsung.android.mdx.telvitra.tileservice.StateContentProvider;
import com.samsung.android.mdx.telvitra.userinfo.UserInfoContentProvider;
import com.microsoft.appmanager.ContextResponseProvider;
import com.samsung.android.sdk.mdx.bluetoothtransport.SolteRenSettingsProvider;
import com.sec.android.app.clockpackage.CapsuleProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import app.interactor.InputInjectorImpl;
import app.res.StringRes;
import drag.DragBinder;
import appcontext.Requester;
import stubs.server.AppUpdateStubServer;

/**
 * The README's start: Robolectric boots the app from its manifest, then this plays the PC companion app's
 * part once (installed with the certificate the caller checks accept): it starts the tile service, calls the
 * providers' main methods and binds the services, printing what came back. The replacement update servers of
 * stubs/ answer the tile's update check on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class PcCompanionStart {
    private static final String COMPANION = "com.microsoft.appmanager";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        try (AppUpdateStubServer servers = AppUpdateStubServer.start(0)) {
            System.setProperty(ServerEndpoints.KEY_POLICY_URL, servers.url());
            System.setProperty(ServerEndpoints.KEY_STORE_URL, servers.url());
            playCompanion();
            browserTabsToCompanion();
        } finally {
            System.clearProperty(ServerEndpoints.KEY_POLICY_URL);
            System.clearProperty(ServerEndpoints.KEY_STORE_URL);
        }
    }

    private void playCompanion() {
        print("application", app.getClass().getName());
        installCompanion();

        SeYourPhoneTileService tile = Robolectric.buildService(SeYourPhoneTileService.class).create().get();
        tile.onStartListening();
        print("tile service", "started, detail title " + tile.semGetDetailViewTitle());

        Bundle label = new Bundle();
        label.putString("label", "Study PC");
        call(StateContentProvider.class, "com.samsung.android.mdx.telvitra.Tile.Provider",
                "Tile@setStateOnAndConnected", label);
        Bundle state = call(StateContentProvider.class, "com.samsung.android.mdx.telvitra.Tile.Provider",
                "Tile@getState", null);
        assertTrue(state.getInt("state") > 0);
        Bundle user = new Bundle();
        user.putInt("userIdValue", 0);
        call(UserInfoContentProvider.class, "com.samsung.android.mdx.telvitra.UserInfo.Provider",
                "userinfo@isKnoxUser", user);
        call(DeviceInfoContentProvider.class, "com.samsung.android.mdx.telvitra.DeviceInfo",
                "deviceinfo@getHWRamSize", new Bundle());
        call(CapabilityContentProvider.class, "com.samsung.android.mdx.telvitra.Capability.Provider",
                "Capability@capability_device_info", null);
        call(ServiceInfoContentProvider.class, "com.samsung.android.mdx.telvitra.ServiceInfo.Provider",
                "Info@getBrandName", null);
        installClock();
        installBluetoothTransport();
        Bundle timer = new Bundle();
        timer.putString("title", "Tea");
        timer.putInt("minute", 3);
        call(PhonePluginProvider.class, "com.samsung.android.mdx.telvitra.PhonePlugin.Provider",
                "TimerPlugin@setTimer", timer);
        call(InteractorContentProvider.class, "com.samsung.android.mdx.telvitra.Interactor.Provider",
                "Interactor@interactorRecovery", null);
        call(TaskInfoManagerContentProvider.class, "com.samsung.android.mdx.telvitra.TaskInfoManager",
                "getRecentTasks", null);

        InputInjectorService injector = ((InputInjectorImpl) bind(InputInjectorService.class)).service;
        transact(injector.binder, "com.samsung.android.mdx.telvitra.interactor.IInputInjectorService", 1); // enable
        print("input injector enabled by the companion", "injecting " + injector.isInjecting);
        transact(injector.binder, "com.samsung.android.mdx.telvitra.interactor.IInputInjectorService", 3); // disable
        DragAndDropService drag = ((DragBinder) bind(DragAndDropService.class)).service;
        transact(drag.binder, "com.samsung.android.mdx.telvitra.interactor.dragdrop.IDragAndDropService", 6, 1);
        print("drag target display set by the companion", "display " + drag.dragView.displayId);
        bind(BlackScreenControllerService.class);
        bind(AppExecutionContainerService.class);
        bind(TaskInfoService.class);
        bind(SendNotificationService.class);
    }

    /**
     * With TaskInfoService bound, the companion asks for browser context (type 2) and the browser sends its tabs;
     * they arrive at the companion's response provider, the stubs/ stand-in.
     */
    private void browserTabsToCompanion() throws InterruptedException {
        ContextResponseProvider responses = Requester.responses();
        assertNotNull(Requester.request(COMPANION, 2));
        Bundle tab = new Bundle();
        tab.putLong("time_stamp", System.currentTimeMillis());
        tab.putString("url", "https://example.com/recipes");
        tab.putString("title", "Recipes");
        app.sendBroadcast(new Intent("com.samsung.intent.action.SBROWSER_LINK_TO_WINDOW_DATA")
                .putExtra("tab_count", 1).putExtra("0", tab));
        shadowOf(Looper.getMainLooper()).idle();
        for (ContentValues response : Requester.await(responses, "browserContext")) {
            print("tabs at the companion", response.getAsString("browserContext"));
        }
    }

    private void installCompanion() {
        PackageInfo info = new PackageInfo();
        info.packageName = COMPANION;
        Signature[] signers = {new Signature(app.getString(StringRes.ms_official_signature))};
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(signers);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The clock app that the phone plugin talks to: its provider is the stubs/ stand-in. */
    private void installClock() {
        PackageInfo clock = new PackageInfo();
        clock.packageName = "com.sec.android.app.clockpackage";
        clock.setLongVersionCode(1232100100L);
        shadowOf(app.getPackageManager()).installPackage(clock);
        ComponentName main = new ComponentName(clock.packageName, clock.packageName + ".ClockActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        Robolectric.setupContentProvider(CapsuleProvider.class, "com.sec.android.app.clockpackage.CapsuleProvider");
    }

    /** The Bluetooth transport app that the hotspot launcher reads settings from: its provider is the stubs/ stand-in. */
    private void installBluetoothTransport() {
        SolteRenSettingsProvider transport = Robolectric.setupContentProvider(SolteRenSettingsProvider.class,
                "com.samsung.android.sdk.mdx.bluetoothtransport.SolteRenSettingsProvider");
        transport.setInstantHotspotEnabled(true);
        transport.setRFCommUUID("8ce255c0-200a-11e0-ac64-0800200c9a66");
    }

    private Bundle call(Class<? extends ContentProvider> type, String authority, String method, Bundle extras) {
        ContentProvider provider = Robolectric.setupContentProvider(type, authority);
        shadowOf(provider).setCallingPackage(COMPANION);
        Bundle result = app.getContentResolver().call(Uri.parse("content://" + authority), method, null, extras);
        assertNotNull(method, result);
        print(authority + " " + method, result.toString());
        return result;
    }

    private IBinder bind(Class<? extends Service> type) {
        IBinder binder = Robolectric.buildService(type).create().get().onBind(new Intent(app, type));
        assertNotNull(type.getSimpleName(), binder);
        print("bound " + type.getSimpleName(), binder.getClass().getName());
        return binder;
    }

    /** A call from the companion's process (its own uid) on a bound binder: the token, then the ints. */
    private void transact(IBinder binder, String descriptor, int code, int... ints) {
        int uid = 10700;
        shadowOf(app.getPackageManager()).setNameForUid(uid, COMPANION);
        ShadowBinder.setCallingUid(uid);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        for (int value : ints) {
            data.writeInt(value);
        }
        try {
            assertTrue(descriptor, binder.transact(code, data, reply, 0));
        } catch (android.os.RemoteException e) {
            throw new AssertionError(descriptor, e);
        }
        reply.readException();
        ShadowBinder.reset();
    }

    private static void print(String what, String value) {
        System.out.println("[start] " + what + ": " + value);
    }
}
