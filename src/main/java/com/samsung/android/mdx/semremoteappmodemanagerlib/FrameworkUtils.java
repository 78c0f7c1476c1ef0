/*
 * Static helpers that reach hidden or vendor Android framework calls through reflection, so
 * callers compile against the public SDK. Most helpers catch reflection failures and log them, and
 * where a value is needed they return a fallback: -1, null, FALSE, the public signal level or
 * true. getBands, sendPendingIntent and the two notification-listener helpers instead pass
 * reflection exceptions to the caller. sendPendingIntent relies on isActivity to decide how to
 * fire a pending intent when the remote-launch flag cannot be set on the intent.
 */
package com.samsung.android.mdx.semremoteappmodemanagerlib;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.wifi.SoftApConfiguration;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.telephony.SignalStrength;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.android.wifi.SemWifiManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FrameworkUtils {
    private static final String METHOD_AUDIO_PLAYBACK_CAPTURE_ALLOWED = "isAudioPlaybackCaptureAllowed";
    private static final String PENDING_INTENT_CALL_BY_LTW = "PendingIntentCallByLTW";
    private static final String TAG = "FrameworkUtils";

    /**
     * Returns -1 when a class or method lookup or the remote call fails, so -1 means no display
     * was found rather than a real display id.
     */
    public static int getTopFocusedDisplayId() {
        try {
            // Obtain IWindowManager through the hidden ServiceManager API
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            // getService is static, so the receiver passed to invoke is ignored; the result is the
            // raw binder for the "window" service.
            IBinder binder = (IBinder) serviceManager.getMethod("getService", String.class).invoke(serviceManager, "window");
            Class<?> stub = Class.forName("android.view.IWindowManager$Stub");
            Object windowManager = stub.getMethod("asInterface", IBinder.class).invoke(stub, binder);
            return (Integer) windowManager.getClass().getMethod("getTopFocusedDisplayId", new Class[0]).invoke(windowManager, new Object[0]);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return -1;
        }
    }

    /**
     * Unlike most helpers here, reflection failures reach the caller through the declared
     * exceptions.
     */
    public static int[] getBands(SoftApConfiguration softApConfiguration) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return (int[]) softApConfiguration.getClass().getMethod("getBands", new Class[0]).invoke(softApConfiguration, new Object[0]);
    }

    /**
     * Looks up the vendor wifi manager under the "sem_wifi" service name, which is why the
     * constant lint check is suppressed. Each reflection failure is logged with its own message
     * and the method then returns null, so callers must check for null.
     */
    @SuppressLint({"WrongConstant"})
    public static SoftApConfiguration getSoftApConfiguration(Context context) {
        SemWifiManager semWifiManager = (SemWifiManager) context.getSystemService("sem_wifi");
        SoftApConfiguration softApConfiguration = null;
        try {
            softApConfiguration = (SoftApConfiguration) semWifiManager.getClass().getMethod("getSoftApConfiguration", new Class[0]).invoke(semWifiManager, new Object[0]);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Method not found: ", e);
        } catch (IllegalAccessException e2) {
            Log.e(TAG, "Method access denied: ", e2);
        } catch (InvocationTargetException e3) {
            Log.e(TAG, "Target method invocation failed: ", e3);
        }
        return softApConfiguration;
    }

    /**
     * Prefers the hidden vendor level and falls back to the public SignalStrength.getLevel when
     * that call cannot be reached, so the caller still gets a level.
     */
    public static int getVendorLevel(SignalStrength signalStrength) {
        try {
            return (Integer) SignalStrength.class.getMethod("getVendorLevel", new Class[0]).invoke(signalStrength, new Object[0]);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return signalStrength.getLevel();
        }
    }

    /**
     * The hidden registerAsSystemService is made accessible before it is invoked. The
     * ComponentName it receives is built from this app's package and the given class name, and the
     * final int argument is fixed at -1.
     */
    public static void registerAsNotificationListenerService(Context context, String className, NotificationListenerService notificationListenerService) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method = Class.forName("android.service.notification.NotificationListenerService").getDeclaredMethod("registerAsSystemService", Context.class, ComponentName.class, Integer.TYPE);
        method.setAccessible(true);
        method.invoke(notificationListenerService, context, new ComponentName(context.getPackageName(), className), -1);
    }

    public static void sendPendingIntent(Context context, PendingIntent pendingIntent, Intent intent) throws IllegalAccessException, InvocationTargetException, PendingIntent.CanceledException {
        Intent intent2;
        // A null intent is replaced by an empty one so a fill-in intent always exists to carry the
        // remote-launch marker.
        if (intent == null) {
            intent2 = new Intent();
        } else {
            intent2 = intent;
        }
        // Computed before the try so the catch branch can choose its path; isActivity reports true
        // when its own lookup fails.
        boolean isActivity = isActivity(pendingIntent);
        try {
            // When Intent has setRemoteAppLaunch, the flag is set and the pending intent is sent
            // below with this intent as the fill-in.
            intent2.getClass().getMethod("setRemoteAppLaunch", Boolean.TYPE).invoke(intent2, true);
        } catch (NoSuchMethodException unused) {
            // Without that method, a non-activity pending intent is sent bare, ignoring the
            // fill-in intent, while an activity one gets the PendingIntentCallByLTW extra instead.
            if (!isActivity) {
                pendingIntent.send();
                return;
            }
            intent2.putExtra(PENDING_INTENT_CALL_BY_LTW, true);
        }
        pendingIntent.send(context, 0, intent2);
    }

    /**
     * Failures are only logged; the caller is not told whether the button was set.
     */
    public static void setActionButton(MotionEvent motionEvent, int i) {
        try {
            MotionEvent.class.getMethod("setActionButton", Integer.TYPE).invoke(motionEvent, Integer.valueOf(i));
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Mirrors the registration helper: the hidden unregisterAsSystemService is made accessible and
     * invoked, and reflection errors go to the caller.
     */
    public static void unregisterAsNotificationListenerService(NotificationListenerService notificationListenerService) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method declaredMethod = Class.forName("android.service.notification.NotificationListenerService").getDeclaredMethod("unregisterAsSystemService", new Class[0]);
        declaredMethod.setAccessible(true);
        declaredMethod.invoke(notificationListenerService, new Object[0]);
    }

    /**
     * Reports FALSE when the hidden getter is missing or fails, so an unavailable API reads as
     * capture not allowed.
     */
    public static Boolean isAudioPlaybackCaptureAllowed(ApplicationInfo applicationInfo) {
        try {
            return (Boolean) ApplicationInfo.class.getMethod(METHOD_AUDIO_PLAYBACK_CAPTURE_ALLOWED, new Class[0]).invoke(applicationInfo, new Object[0]);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    public static void stopSystemLockTaskMode(Context context) {
        Object service;
        String str;
        try {
            // Before API 29 the service comes from ActivityManager.getService and is driven
            // through IActivityManager. From 29 on it comes from ActivityTaskManager.getService
            // and is driven through IActivityTaskManager.
            if (Build.VERSION.SDK_INT < 29) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    Method method = activityManager.getClass().getMethod("getService", new Class[0]);
                    if (method != null) {
                        service = method.invoke(activityManager, new Object[0]);
                        str = "android.app.IActivityManager";
                    } else {
                        str = null;
                        service = null;
                    }
                } else {
                    str = null;
                    service = null;
                }
            } else {
                Class<?> cls = Class.forName("android.app.ActivityTaskManager");
                Method declaredMethod = cls.getDeclaredMethod("getService", new Class[0]);
                if (declaredMethod != null) {
                    Object service2 = declaredMethod.invoke(cls, new Object[0]);
                    str = "android.app.IActivityTaskManager";
                    service = service2;
                } else {
                    str = null;
                    service = null;
                }
            }
            // stopSystemLockTaskMode is looked up on the interface chosen above and invoked on the
            // service proxy; if no service was obtained, nothing happens.
            if (service != null) {
                Method method2 = Class.forName(str).getMethod("stopSystemLockTaskMode", new Class[0]);
                if (method2 != null) {
                    method2.invoke(service, new Object[0]);
                    Log.d(TAG, "remove pin mode");
                }
            }
        } catch (Exception e) {
            // Any exception from either branch ends here and is only logged, so callers get no
            // signal about whether lock task mode stopped.
            Log.e(TAG, "removePinMode : " + e);
        }
    }

    /**
     * Reads the hidden PendingIntent.isActivity and logs the result. On reflection failure it
     * returns true, which sends sendPendingIntent down its activity path with the extra.
     */
    public static boolean isActivity(PendingIntent pendingIntent) {
        try {
            boolean booleanValue = ((Boolean) pendingIntent.getClass().getMethod("isActivity", new Class[0]).invoke(pendingIntent, new Object[0])).booleanValue();
            Log.i(TAG, "sendNotificationContent - isActivity : " + booleanValue);
            return booleanValue;
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            Log.e(TAG, e.toString());
            return true;
        }
    }
}
