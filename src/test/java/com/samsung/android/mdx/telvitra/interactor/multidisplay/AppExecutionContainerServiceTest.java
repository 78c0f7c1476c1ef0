package com.samsung.android.mdx.telvitra.interactor.multidisplay;

import static com.samsung.android.mdx.telvitra.interactor.multidisplay.BinderCalls.ALLOWED_CALLER;
import static com.samsung.android.mdx.telvitra.interactor.multidisplay.BinderCalls.CALLER_UID;
import static com.samsung.android.mdx.telvitra.interactor.multidisplay.BinderCalls.callAs;
import static com.samsung.android.mdx.telvitra.interactor.multidisplay.BinderCalls.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Display;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import app.container.AppExecutionContainer;
import app.container.AppExecutionContainerManager;
import clipboard.RoutineActions;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.os.SemTemperatureManager;
import model.CloseReason;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The container-manager binder as the PC companion app calls it. */
@RunWith(RobolectricTestRunner.class)
public class AppExecutionContainerServiceTest {
    private static final String DESCRIPTOR =
            "com.samsung.android.mdx.telvitra.interactor.multidisplay.IAppExecutionContainerManager";
    private static final String CALLBACK =
            "com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback";

    private Application app;
    private AppExecutionContainerService service;
    private IBinder binder;

    /** The client's callback object: records each one-way call it receives. */
    private static final class ClientCallback extends Binder {
        final List<Integer> codes = new ArrayList<>();
        AppExecutionContainer closed;
        CloseReason closeReason;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(CALLBACK);
            codes.add(code);
            if (code == 7) {
                closed = RoutineActions.readNullableParcelable(data, AppExecutionContainer.CREATOR);
                closeReason = RoutineActions.readNullableParcelable(data, CloseReason.CREATOR);
            }
            return true;
        }
    }

    @After
    public void tearDown() {
        BinderCalls.removePlatform();
        SemTemperatureManager.setTemperature(9, null);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BinderCalls.resetPlatform(app);
        SemTemperatureManager.setTemperature(9, null);
        // The host binds the helper service the manager asks for.
        SendNotificationService helper = Robolectric.buildService(SendNotificationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SendNotificationService.class), helper.onBind(new Intent()));
        service = Robolectric.buildService(AppExecutionContainerService.class).create().get();
        binder = service.onBind(new Intent());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
    }

    private Parcel call(int code, Consumer<Parcel> args) throws Exception {
        return BinderCalls.transact(binder, DESCRIPTOR, code, args);
    }

    private static final Consumer<Parcel> NONE = p -> { };

    private AppExecutionContainer create(String packageName) throws Exception {
        return read(call(3, p -> {
            p.writeString(packageName);
            p.writeInt(0); // no intent
            p.writeInt(0); // no options
            p.writeInt(0); // no surface
            p.writeInt(1280);
            p.writeInt(720);
            p.writeInt(160);
        }), r -> RoutineActions.readNullableParcelable(r, AppExecutionContainer.CREATOR));
    }

    @Test
    public void initCreateQueryAndCloseAContainerOnAVirtualDisplay() throws Exception {
        callAs(ALLOWED_CALLER, CALLER_UID);
        ClientCallback callback = new ClientCallback();
        read(call(1, NONE), r -> null);
        read(call(18, p -> p.writeStrongBinder(callback)), r -> null);

        AppExecutionContainer created = create("com.example.notes");
        assertEquals("AAOW_0", created.getId());
        assertEquals("com.example.notes", created.getPackageName());
        Display display = app.getSystemService(DisplayManager.class).getDisplay(created.getDisplayId());
        assertNotNull(display);
        assertEquals("com.example.notes", display.getName());

        AppExecutionContainer queried = read(call(14, p -> p.writeString("AAOW_0")),
                r -> RoutineActions.readNullableParcelable(r, AppExecutionContainer.CREATOR));
        assertEquals(created.getDisplayId(), queried.getDisplayId());
        assertEquals(1, (int) read(call(13, NONE), Parcel::readInt));
        assertEquals(5, (int) read(call(15, NONE), Parcel::readInt));

        read(call(8, p -> {
            p.writeString("AAOW_0");
            RoutineActions.writeNullableParcelable(p, CloseReason.UserClosed);
        }), r -> null);
        assertEquals("AAOW_0", callback.closed.getId());
        assertEquals(CloseReason.UserClosed, callback.closeReason);
        assertEquals(0, (int) read(call(13, NONE), Parcel::readInt));
        // A closed container's id no longer names a display: the default one is answered.
        assertEquals(Display.DEFAULT_DISPLAY, (int) read(call(12, p -> p.writeString("AAOW_0")), Parcel::readInt));
        // The display is released a second after the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(app.getSystemService(DisplayManager.class).getDisplay(created.getDisplayId()));
    }

    @Test
    public void aCallerOutsideThePolicyListIsRefused() throws Exception {
        callAs("com.example.other", 10321);
        read(call(1, NONE), r -> null);
        assertNull(create("com.example.notes"));
        assertEquals(0, (int) read(call(15, NONE), Parcel::readInt));
        assertTrue(AppExecutionContainerManager.getInstance().getContainers().isEmpty());
    }

    @Test
    public void anAllowedCallerOnADeviceWithoutTheFeatureGetsARemoteException() throws Exception {
        SemFloatingFeature.getInstance().set("SEC_FLOATING_FEATURE_COMMON_SUPPORT_LTW_REMOTE_APP", null);
        binder = Robolectric.buildService(AppExecutionContainerService.class).create().get().onBind(new Intent());
        callAs(ALLOWED_CALLER, CALLER_UID);
        ExecutionException thrown = assertThrows(ExecutionException.class, () -> call(15, NONE));
        assertTrue(thrown.getCause() instanceof RemoteException);
    }

    /** One TIME_TICK with the phone's predicted surface temperature at the given tenths of a degree. */
    private void tick(int tenths) {
        SemTemperatureManager.setTemperature(9, tenths);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void overheatClosesTheContainersOnlyAfterFiveMinutesAt47Degrees() throws Exception {
        callAs(ALLOWED_CALLER, CALLER_UID);
        ClientCallback callback = new ClientCallback();
        read(call(1, NONE), r -> null);
        read(call(18, p -> p.writeStrongBinder(callback)), r -> null);
        create("com.example.notes");

        tick(470);
        tick(475);
        assertEquals(5, (int) read(call(15, NONE), Parcel::readInt));
        assertNull(callback.closeReason);

        // The phone has stayed at 47 degrees or more for five minutes.
        service.overHeatChecker.overheatStartTime -= 300_000L;
        tick(480);
        assertEquals(0, (int) read(call(15, NONE), Parcel::readInt));
        assertEquals("AAOW_0", callback.closed.getId());
        assertEquals(CloseReason.Heat, callback.closeReason);
        assertTrue(callback.codes.contains(10)); // onMaxContainersChanged
    }

    @Test
    public void theMinuteTickReportsLowMemoryOnceBelow400MiBAndClearsAbove800MiB() throws Exception {
        callAs(ALLOWED_CALLER, CALLER_UID);
        ClientCallback callback = new ClientCallback();
        read(call(1, NONE), r -> null);
        read(call(18, p -> p.writeStrongBinder(callback)), r -> null);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = app.getSystemService(ActivityManager.class);

        memory.availMem = 300L << 20;
        shadowOf(activityManager).setMemoryInfo(memory);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        memory.availMem = 600L << 20;
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        memory.availMem = 900L << 20;
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();

        // onLowMemoryDetected (11) on each low tick, onMemoryStateChanged (12) on entering and leaving.
        assertEquals(Arrays.asList(11, 12, 11, 12),
                callback.codes.stream().filter(code -> code == 11 || code == 12).collect(Collectors.toList()));
    }
}
