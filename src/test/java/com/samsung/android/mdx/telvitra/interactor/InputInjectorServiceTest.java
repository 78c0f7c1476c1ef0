package com.samsung.android.mdx.telvitra.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;
import com.samsung.android.mdx.telvitra.tileservice.StateContentProvider;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InputInjectorServiceTest {
    private static final int PC_UID = 10321;
    private static final int STRANGER_UID = 10322;

    private InputInjectorService service;

    @Before
    public void setUp() {
        // Each test is a new process: the process-wide injector is made anew with this application.
        ReflectionHelpers.setStaticField(SystemInjection.class, "inputInjectorManager", null);
        service = Robolectric.buildService(InputInjectorService.class, new Intent()).create().get();
    }

    @After
    public void tearDown() {
        Callers.reset();
    }

    private static MotionEvent touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    /** The PC's call: the interface token, then the arguments in the method's order. */
    private static void transact(IBinder binder, int code, Consumer<Parcel> arguments) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.IInputInjectorService");
        arguments.accept(data);
        assertTrue(binder.transact(code, data, reply, 0));
        reply.readException();
        data.recycle();
        reply.recycle();
    }

    private static void inject(IBinder binder, MotionEvent event, int displayId) throws RemoteException {
        transact(binder, 2, data -> {
            data.writeInt(1);
            event.writeToParcel(data, 0);
            data.writeInt(0);
            data.writeInt(displayId);
            data.writeInt(0);
        });
    }

    /** The injector works on its own thread: waits until it has injected at this point into the display. */
    private static void awaitInjected(InputInjectorManager manager, PointF point, int displayId) throws InterruptedException {
        for (int i = 0; i < 500 && !(point.equals(manager.getLastTouchPoint()) && manager.getLastTargetDisplayId() == displayId); i++) {
            Thread.sleep(10);
        }
        assertEquals(point, manager.getLastTouchPoint());
        assertEquals(displayId, manager.getLastTargetDisplayId());
    }

    @Test
    public void touchFromThePcReachesTheInjectorWithItsDisplay() throws Exception {
        int displayId = ShadowDisplayManager.addDisplay("w400dp-h800dp");
        IBinder binder = service.onBind(new Intent());

        Callers.install(Callers.YPC, PC_UID, Callers.acceptedCertificate());
        Callers.callFrom(PC_UID);
        transact(binder, 1, data -> { });
        assertTrue(service.isInjecting);

        inject(binder, touch(120f, 340f), displayId);
        awaitInjected(service.inputInjectorManager, new PointF(120f, 340f), displayId);

        // Unbind switches injection off although the peer never disabled it.
        service.onUnbind(new Intent());
        assertFalse(service.isInjecting);
        assertTrue(service.connectedPeers.isEmpty());
        assertNull(service.inputInjectorManager);
    }

    @Test
    public void refusedCallerNeitherEnablesNorInjects() throws Exception {
        int displayId = ShadowDisplayManager.addDisplay("w400dp-h800dp");
        IBinder binder = service.onBind(new Intent());
        InputInjectorManager manager = service.inputInjectorManager;

        Callers.install(Callers.STRANGER, STRANGER_UID, Callers.acceptedCertificate());
        Callers.callFrom(STRANGER_UID);
        transact(binder, 1, data -> { });
        assertFalse(service.isInjecting);
        inject(binder, touch(10f, 20f), displayId);
        // The injector's worker takes well under this to handle an event it is given.
        Thread.sleep(300);
        assertNull(manager.getLastTouchPoint());

        Callers.install(Callers.YPC, PC_UID, Callers.acceptedCertificate());
        Callers.callFrom(PC_UID);
        inject(binder, touch(30f, 40f), displayId);
        awaitInjected(manager, new PointF(30f, 40f), displayId);
    }

    @Test
    public void disconnectAfterAConnectedBindSwitchesInjectionOff() throws Exception {
        Callers.install(Callers.YPC, PC_UID, Callers.acceptedCertificate());
        shadowOf(Robolectric.setupContentProvider(StateContentProvider.class)).setCallingPackage(Callers.YPC);
        Uri tile = Uri.parse("content://com.samsung.android.mdx.telvitra.Tile.Provider");
        RuntimeEnvironment.getApplication().getContentResolver().call(tile, "Tile@setStateOnAndConnected", null, null);
        IBinder binder = service.onBind(new Intent());
        Callers.callFrom(PC_UID);
        transact(binder, 1, data -> { });
        assertTrue(service.isInjecting);

        RuntimeEnvironment.getApplication().getContentResolver().call(tile, "Tile@setStateOnAndDisconnected", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isInjecting);
        assertTrue(service.connectedPeers.isEmpty());
    }
}
