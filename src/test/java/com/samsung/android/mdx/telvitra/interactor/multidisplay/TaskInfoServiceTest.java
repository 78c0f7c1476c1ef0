package com.samsung.android.mdx.telvitra.interactor.multidisplay;

import static com.samsung.android.mdx.telvitra.interactor.multidisplay.BinderCalls.ALLOWED_CALLER;
import static com.samsung.android.mdx.telvitra.interactor.multidisplay.BinderCalls.CALLER_UID;
import static com.samsung.android.mdx.telvitra.interactor.multidisplay.BinderCalls.callAs;
import static com.samsung.android.mdx.telvitra.interactor.multidisplay.BinderCalls.read;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.samsung.android.remoteappmode.SemRemoteAppModeManager;

import java.util.Collections;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The task-info binder: a registered client hears when the recent tasks change. */
@RunWith(RobolectricTestRunner.class)
public class TaskInfoServiceTest {
    private static final String DESCRIPTOR = "com.samsung.android.mdx.telvitra.interactor.multidisplay.ITaskInfoManager";

    private Application app;
    private SemRemoteAppModeManager platform;
    private TaskInfoService service;
    private IBinder binder;

    /** The client's task-stack callback: counts onTaskStackChanged (code 1). */
    private static final class StackCallback extends Binder {
        int changes;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.samsung.android.mdx.telvitra.interactor.multidisplay.ITaskStackCallback");
            if (code == 1) {
                changes++;
            }
            reply.writeNoException();
            return true;
        }
    }

    @After
    public void tearDown() {
        service.onUnbind(new Intent());
        BinderCalls.removePlatform();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        platform = BinderCalls.resetPlatform(app);
        service = Robolectric.buildService(TaskInfoService.class).create().get();
        binder = service.onBind(new Intent());
    }

    private void recentTask(String packageName) throws Exception {
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.baseIntent = new Intent().setComponent(new ComponentName(packageName, packageName + ".Main"));
        shadowOf(app.getSystemService(ActivityManager.class)).setRecentTasks(Collections.singletonList(task));
        BinderCalls.onBinderThread(() -> {
            platform.notifyRecentTaskListUpdated();
            return null;
        });
    }

    private void register(StackCallback callback) throws Exception {
        read(BinderCalls.transact(binder, DESCRIPTOR, 1, p -> p.writeStrongBinder(callback)), r -> null);
    }

    @Test
    public void aRegisteredClientHearsWhenTheRecentTasksChange() throws Exception {
        callAs(ALLOWED_CALLER, CALLER_UID);
        StackCallback callback = new StackCallback();
        register(callback);

        recentTask("com.example.notes");
        assertEquals(1, callback.changes);
        recentTask("com.example.notes");
        assertEquals(1, callback.changes);
    }

    @Test
    public void aRefusedCallerRegistersNothing() throws Exception {
        callAs("com.example.other", 10321);
        StackCallback callback = new StackCallback();
        register(callback);

        recentTask("com.example.notes");
        assertEquals(0, callback.changes);
    }
}
