package com.samsung.android.mdx.telvitra.interactor.multidisplay;

import static com.samsung.android.mdx.telvitra.interactor.multidisplay.BinderCalls.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import clipboard.RoutineActions;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification helper: a notification the PC opens starts its content on the phone. */
@RunWith(RobolectricTestRunner.class)
public class SendNotificationServiceTest {
    private static final String DESCRIPTOR = "com.samsung.android.mdx.telvitra.interactor.multidisplay.ISendNotification";
    private static final ComponentName NOTE = new ComponentName("com.example.notes", "com.example.notes.Note");

    private Application app;
    private IBinder binder;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        binder = Robolectric.buildService(SendNotificationService.class).create().get().onBind(new Intent());
        read(BinderCalls.transact(binder, DESCRIPTOR, 1, p -> { }), r -> null);
    }

    private boolean sendContent(Notification notification) throws Exception {
        StatusBarNotification sbn = new StatusBarNotification("com.example.notes", "com.example.notes", 7, null,
                10200, 0, notification, Process.myUserHandle(), null, 0L);
        return read(BinderCalls.transact(binder, DESCRIPTOR, 3, p -> RoutineActions.writeNullableParcelable(p, sbn)),
                r -> r.readInt() != 0);
    }

    @Test
    public void theNotificationContentIsStartedAsACallFromThePc() throws Exception {
        // Mutable, so the fill-in that marks the call from the PC reaches the activity.
        PendingIntent content = PendingIntent.getActivity(app, 0, new Intent().setComponent(NOTE),
                PendingIntent.FLAG_MUTABLE);
        assertTrue(sendContent(new Notification.Builder(app, "notes").setContentIntent(content).build()));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NOTE, started.getComponent());
        assertTrue(started.getBooleanExtra("PendingIntentCallByLTW", false));
    }
}
