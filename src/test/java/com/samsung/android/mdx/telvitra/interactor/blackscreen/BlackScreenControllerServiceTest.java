package com.samsung.android.mdx.telvitra.interactor.blackscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.StringRes;
import blackscreen.ids.BlackScreenIds;

import com.samsung.android.continuity.blackscreen.MainScreenBlackScreen;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The black screen as the PC companion app drives it: it binds the service and sends the
 * IBlackScreenControllerService transactions from its own uid.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackScreenControllerServiceTest {
    private static final String DESCRIPTOR =
            "com.samsung.android.mdx.telvitra.interactor.blackscreen.IBlackScreenControllerService";
    private static final String PARTNER = "com.microsoft.appmanager";
    private static final int PARTNER_UID = 10123;
    private static final int STRANGER_UID = 10456;

    private final TimeZone savedZone = TimeZone.getDefault();
    private Application context;
    private BlackScreenControllerService service;
    private IBinder binder;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        context = RuntimeEnvironment.getApplication();
        NotificationService.notificationMap.clear();
        NotificationService.callback = null;
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));

        // The partner app is installed with the signature the app accepts; the stranger is not.
        PackageInfo partner = new PackageInfo();
        partner.packageName = PARTNER;
        partner.signingInfo = new SigningInfo();
        shadowOf(partner.signingInfo).setSignatures(
                new Signature[] {new Signature(context.getString(StringRes.ms_official_signature))});
        shadowOf(context.getPackageManager()).installPackage(partner);
        shadowOf(context.getPackageManager()).setNameForUid(PARTNER_UID, PARTNER);
        shadowOf(context.getPackageManager()).setNameForUid(STRANGER_UID, "com.example.stranger");

        Intent intent = new Intent(context, BlackScreenControllerService.class);
        service = Robolectric.buildService(BlackScreenControllerService.class, intent).create().get();
        binder = service.onBind(intent);
    }

    @After
    public void tearDown() {
        NotificationService.notificationMap.clear();
        NotificationService.callback = null;
        ShadowBinder.reset();
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void setBlackScreenStateTrueShowsOverlayWithTimeAndBattery() throws RemoteException {
        String hourBefore = hourIn("UTC");
        transact(PARTNER_UID, 1, 1);

        assertTrue(service.blackScreenView.isShown());
        assertTrue(windows().contains(screen().touchableBackground));
        assertTrue(windows().contains(screen().nonTouchableBackground));
        String shownHour = text(BlackScreenIds.hour_for_main_screen);
        assertTrue(shownHour, shownHour.equals(hourBefore) || shownHour.equals(hourIn("UTC")));
        assertEquals("42%", text(BlackScreenIds.battery_percentage_text));
        assertEquals(context.getString(StringRes.st_title), text(BlackScreenIds.black_screen_title_text));
    }

    @Test
    public void setBlackScreenStateFalseHidesOverlay() throws RemoteException {
        transact(PARTNER_UID, 1, 1);
        assertTrue(service.blackScreenView.isShown());

        transact(PARTNER_UID, 1, 0);

        assertFalse(service.blackScreenView.isShown());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void refusedCallerChangesNothing() throws RemoteException {
        transact(STRANGER_UID, 2, 0, 1);
        transact(STRANGER_UID, 1, 1);

        assertFalse(service.blackScreenView.isShown());
        assertTrue(windows().isEmpty());
        assertTrue(service.blackScreenEnabled);
        assertFalse(service.pcConnected);
    }

    @Test
    public void postedNotificationAppearsInOverlayList() throws RemoteException {
        transact(PARTNER_UID, 1, 1);
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        listener.onListenerConnected();

        listener.onNotificationPosted(notification(1, "chat"));
        // A second one of a tracked group is not added; another app's is.
        listener.onNotificationPosted(notification(2, "chat"));
        listener.onNotificationPosted(notification(3, null));

        ViewGroup list = screen().blackScreenLayout.findViewById(BlackScreenIds.notification_item_container);
        assertEquals(2, list.getChildCount());
        View icon = list.getChildAt(0).findViewById(BlackScreenIds.notification_item_imageview);
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void timeZoneChangeUpdatesClock() throws RemoteException {
        transact(PARTNER_UID, 1, 1);

        String tokyoBefore = hourIn("Asia/Tokyo");
        broadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Tokyo"));

        String shownHour = text(BlackScreenIds.hour_for_main_screen);
        assertTrue(shownHour, shownHour.equals(tokyoBefore) || shownHour.equals(hourIn("Asia/Tokyo")));
    }

    @Test
    public void onlyPowerKeyUpOrMouseHidesAndLocksWhenPcUnlockedIt() throws RemoteException {
        int locksBefore = sem.android.view.accessibility.AccessibilityManager.lockCount;
        transact(PARTNER_UID, 2, 1, 1);
        transact(PARTNER_UID, 1, 1);
        View keyWindow = screen().touchableBackground;

        keyWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        keyWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POWER));
        assertTrue(service.blackScreenView.isShown());

        keyWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_POWER));
        assertFalse(service.blackScreenView.isShown());
        assertTrue(sem.android.view.accessibility.AccessibilityManager.lockCount > locksBefore);

        transact(PARTNER_UID, 1, 1);
        assertTrue(service.blackScreenView.isShown());
        screen().blackScreenLayout.dispatchGenericMotionEvent(mouseMove());
        assertFalse(service.blackScreenView.isShown());
    }

    @Test
    public void phoneUseAfterAnUnlockOnThePhoneLeavesThePowerKeyNotLocking() throws RemoteException {
        int locksBefore = sem.android.view.accessibility.AccessibilityManager.lockCount;
        transact(PARTNER_UID, 2, 1, 1);
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        shadowOf(keyguard).setKeyguardLocked(true);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(keyguard).setKeyguardLocked(false);
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));

        broadcast(new Intent("com.samsung.server.PowerManagerService.action.USER_ACTIVITY").putExtra("status", 2));
        transact(PARTNER_UID, 1, 1);
        screen().touchableBackground.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_POWER));

        assertFalse(service.blackScreenView.isShown());
        assertEquals(locksBefore, sem.android.view.accessibility.AccessibilityManager.lockCount);
    }

    @Test
    public void pcViewAttachedOrPenRemovedHidesOverlay() throws RemoteException {
        String viewState = "com.samsung.android.welnetix.intent.action.CLIENT_VIEW_STATE_UPDATED";
        transact(PARTNER_UID, 1, 1);

        broadcast(new Intent(viewState).putExtra("com.samsung.android.welnetix.intent.extra.VIEW_STATE", 0));
        broadcast(new Intent("com.samsung.pen.INSERT"));
        assertTrue(service.blackScreenView.isShown());

        broadcast(new Intent(viewState).putExtra("com.samsung.android.welnetix.intent.extra.VIEW_STATE", 1));
        assertFalse(service.blackScreenView.isShown());

        transact(PARTNER_UID, 1, 1);
        broadcast(new Intent("com.samsung.pen.INSERT").putExtra("penInsert", false));
        assertFalse(service.blackScreenView.isShown());
    }

    @Test
    public void keyguardShownHidesOverlay() throws RemoteException {
        transact(PARTNER_UID, 1, 1);

        broadcast(new Intent("com.samsung.keyguard.KEYGUARD_STATE_UPDATE").putExtra("showing", true));

        assertFalse(service.blackScreenView.isShown());
    }

    private void broadcast(Intent intent) {
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void transact(int uid, int code, int... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        for (int arg : args) {
            data.writeInt(arg);
        }
        ShadowBinder.setCallingUid(uid);
        try {
            assertTrue(binder.transact(code, data, reply, 0));
        } finally {
            ShadowBinder.setCallingUid(Process.myUid());
            data.recycle();
            reply.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainScreenBlackScreen screen() {
        return service.blackScreenView.primaryView;
    }

    private List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private String text(int id) {
        return ((TextView) screen().blackScreenLayout.findViewById(id)).getText().toString();
    }

    private static String hourIn(String zone) {
        return String.format(Locale.US, "%02d",
                Calendar.getInstance(TimeZone.getTimeZone(zone)).get(Calendar.HOUR_OF_DAY));
    }

    private StatusBarNotification notification(int id, String group) {
        Notification.Builder builder = new Notification.Builder(context, "messages")
                .setSmallIcon(Icon.createWithBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
                .setContentTitle("message " + id);
        if (group != null) {
            builder.setGroup(group);
        }
        String pkg = group != null ? "com.example.chat" : "com.example.mail";
        return new StatusBarNotification(pkg, pkg, id, null, 10200 + id, 0, builder.build(),
                UserHandle.getUserHandleForUid(10200 + id), null, System.currentTimeMillis());
    }

    private static MotionEvent mouseMove() {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.id = 0;
        properties.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords},
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0);
    }
}
