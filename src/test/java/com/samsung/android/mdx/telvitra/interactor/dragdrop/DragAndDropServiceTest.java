package com.samsung.android.mdx.telvitra.interactor.dragdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;

import com.samsung.android.mdx.telvitra.interactor.Callers;
import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;

import drag.DragBinder;
import drag.DragCallbackStub;
import drag.DragState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DragAndDropServiceTest {
    private static final int PC_UID = 10500;

    /** The PC client's callback: records the drag events the phone sends it. */
    private static final class RecordingCallback extends DragCallbackStub {
        final List<DragEvent> events = new ArrayList<>();

        @Override
        public void onDrag(DragEvent event) {
            events.add(event);
        }
    }

    private DragAndDropService service;

    @Before
    public void setUp() {
        // Each test is a new process: the process-wide injector is made anew with this application.
        ReflectionHelpers.setStaticField(SystemInjection.class, "inputInjectorManager", null);
        service = Robolectric.buildService(DragAndDropService.class).create().get();
    }

    @After
    public void tearDown() {
        Callers.reset();
    }

    private static DragEvent systemDragEvent(int action, ClipData clip) {
        return DragEvent.obtain(action, 150f, 150f, 0f, 0f, 0, null,
                clip == null ? null : clip.getDescription(), clip, null, null, action == DragEvent.ACTION_DROP);
    }

    /** The PC's call: the interface token, then the arguments in the method's order. */
    private static void transact(IBinder binder, int code, Consumer<Parcel> arguments) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.dragdrop.IDragAndDropService");
        arguments.accept(data);
        assertTrue(binder.transact(code, data, reply, 0));
        reply.readException();
        data.recycle();
        reply.recycle();
    }

    private static void startDrag(IBinder binder, ClipData clip) throws RemoteException {
        transact(binder, 1, data -> {
            data.writeInt(1);
            clip.writeToParcel(data, 0);
        });
    }

    private static void idleMain(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void dragStartedFromThePcProducesADropWithItsClip() throws Exception {
        IBinder binder = service.onBind(new Intent());
        Callers.install(Callers.YPC, PC_UID, Callers.acceptedCertificate());
        Callers.callFrom(PC_UID);
        RecordingCallback callback = new RecordingCallback();
        transact(binder, 4, data -> data.writeStrongBinder(callback));
        ClipData clip = ClipData.newPlainText("pc", "dragged from the PC");

        startDrag(binder, clip);
        idleMain(0);
        DragAndDropView view = service.dragView;
        assertTrue(view.isAttachedToWindow());
        // The window manager gives the overlay focus, and the injected DOWN lands on it.
        view.dispatchWindowFocusChanged(true);
        idleMain(20);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150f, 150f, 0));
        assertEquals("dragged from the PC",
                ShadowWindowManagerGlobal.getLastDragClipData().getItemAt(0).getText().toString());

        // The system runs the drag: it starts, is dropped on the phone and ends.
        view.dispatchDragEvent(systemDragEvent(DragEvent.ACTION_DRAG_STARTED, null));
        view.dispatchDragEvent(systemDragEvent(DragEvent.ACTION_DROP, clip));
        view.dispatchDragEvent(systemDragEvent(DragEvent.ACTION_DRAG_ENDED, null));

        // The framework adds ENTERED before the drop on this view; the client sees all four.
        List<Integer> actions = new ArrayList<>();
        for (DragEvent event : callback.events) {
            actions.add(event.getAction());
        }
        assertEquals(List.of(DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED,
                DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED), actions);
        DragEvent drop = callback.events.get(2);
        assertEquals("dragged from the PC", drop.getClipData().getItemAt(0).getText().toString());
        assertEquals(DragState.ENDED, view.state);
        assertFalse(view.dragging);
    }

    @Test
    public void refusedCallerStartsNoDrag() throws Exception {
        IBinder binder = service.onBind(new Intent());
        Callers.install(Callers.STRANGER, PC_UID + 1, Callers.acceptedCertificate());
        Callers.callFrom(PC_UID + 1);
        startDrag(binder, ClipData.newPlainText("pc", "refused"));
        assertFalse(service.dragView.dragging);
        assertNull(service.dragView.clipData);
    }

    /** The injector works on its own thread: waits until it has injected the action into display 0. */
    private static void awaitLastAction(InputInjectorManager manager, int action) throws InterruptedException {
        for (int i = 0; i < 500 && (manager.getLastAction() != action || manager.getLastTargetDisplayId() != 0); i++) {
            Thread.sleep(10);
        }
        assertEquals(action, manager.getLastAction());
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void forceDropAfterTheGestureEndedLeavesInjectionOn() throws Exception {
        DragBinder binder = (DragBinder) service.onBind(new Intent());
        Callers.install(Callers.YPC, PC_UID, Callers.acceptedCertificate());
        Callers.callFrom(PC_UID);
        InputInjectorManager manager = service.dragView.inputInjectorManager;
        // The PC's gesture on the phone's display ended with an UP while the drag had started.
        manager.inject(touch(MotionEvent.ACTION_DOWN, 50f, 60f), 0, 0, false);
        manager.inject(touch(MotionEvent.ACTION_UP, 50f, 60f), 0, 0, false);
        awaitLastAction(manager, MotionEvent.ACTION_UP);
        service.dragView.dispatchDragEvent(systemDragEvent(DragEvent.ACTION_DRAG_STARTED, null));

        binder.forceDrop();

        // The next touch from the PC is injected again.
        manager.inject(touch(MotionEvent.ACTION_DOWN, 70f, 80f), 0, 0, false);
        awaitLastAction(manager, MotionEvent.ACTION_DOWN);
    }
}
