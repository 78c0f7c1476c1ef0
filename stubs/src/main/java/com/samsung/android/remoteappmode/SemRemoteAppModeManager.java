package com.samsung.android.remoteappmode;

import android.app.ActivityOptions;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.SemServiceRegistry;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.service.notification.StatusBarNotification;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Samsung's SemRemoteAppModeManager, the platform service behind apps running on the
 * PC ("remote app mode"). It does the work plainly on the host: virtual displays come from
 * DisplayManager, launches and pending intents are sent from the service's context, and the
 * listeners, protocol version and user-present settings are kept as state. The platform adds this
 * service to Context.getSystemService(SemRemoteAppModeManager.class); installService does the
 * same on this host (null removes it again).
 */
public class SemRemoteAppModeManager {
    public static final String SERVICE_NAME = "semremoteappmode";
    private static final ComponentName RFCOMM_SERVICE = new ComponentName(
            "com.samsung.android.mdx", "com.samsung.android.mdx.telvitra.interactor.solteren.HotspotRFCommService");

    private final Context context;
    private final Map<Integer, VirtualDisplay> displays = new HashMap<>();
    private final Map<Integer, VirtualDisplayAliveChecker> aliveCheckers = new HashMap<>();
    private final Set<SecureAppChangedListener> secureAppListeners = new LinkedHashSet<>();
    private final Set<StartActivityInterceptedListener> interceptListeners = new LinkedHashSet<>();
    private final Set<TaskChangeListener> taskListeners = new LinkedHashSet<>();
    private final Map<RotationChangedListener, Integer> rotationListeners = new HashMap<>();
    private final List<String> forceStoppedPackages = new ArrayList<>();
    private int protocolVersion;
    private int topDisplayId;
    private long userPresentExpiredTime;
    private String userPresentTag;

    public SemRemoteAppModeManager(Context context) {
        this.context = context;
    }

    /** Makes getSystemService(SemRemoteAppModeManager.class) return this manager, or nothing for null. */
    public static void installService(SemRemoteAppModeManager manager) {
        SemServiceRegistry.setService(SERVICE_NAME, SemRemoteAppModeManager.class, manager);
    }

    public boolean isAllowed() {
        return true;
    }

    public synchronized int getProtocolVersion() {
        return protocolVersion;
    }

    public synchronized void setLTWProtocolVersion(int version) {
        protocolVersion = version;
    }

    /** Drops every listener the caller registered. */
    public synchronized void clearAll() {
        secureAppListeners.clear();
        interceptListeners.clear();
        taskListeners.clear();
        rotationListeners.clear();
    }

    public synchronized void registerSecureAppChangedListener(SecureAppChangedListener listener) {
        secureAppListeners.add(listener);
    }

    public synchronized void unregisterSecureAppChangedListener(SecureAppChangedListener listener) {
        secureAppListeners.remove(listener);
    }

    public synchronized void registerStartActivityInterceptedListener(StartActivityInterceptedListener listener) {
        interceptListeners.add(listener);
    }

    public synchronized void unregisterStartActivityInterceptedListener(StartActivityInterceptedListener listener) {
        interceptListeners.remove(listener);
    }

    public synchronized void registerRotationChangeListener(RotationChangedListener listener, int displayId) {
        rotationListeners.put(listener, displayId);
    }

    public synchronized void unregisterRotationChangeListener(RotationChangedListener listener) {
        rotationListeners.remove(listener);
    }

    public synchronized void registerTaskChangeListener(TaskChangeListener listener) {
        taskListeners.add(listener);
    }

    public synchronized void unregisterTaskChangeListener(TaskChangeListener listener) {
        taskListeners.remove(listener);
    }

    /** The platform's side: the recent task list changed, and every task listener is told. */
    public void notifyRecentTaskListUpdated() {
        List<TaskChangeListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(taskListeners);
        }
        for (TaskChangeListener listener : listeners) {
            listener.onRecentTaskListUpdated();
        }
    }

    /** Starts the intent (or the package's launch intent) as a new task on the given display. */
    public void launchApplication(int displayId, String packageName, Intent intent, Bundle options) {
        Intent launch = intent != null ? new Intent(intent)
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            throw new IllegalArgumentException("Nothing to launch for " + packageName);
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityOptions activityOptions = options != null ? new ActivityOptions(options) : ActivityOptions.makeBasic();
        activityOptions.setLaunchDisplayId(displayId);
        context.startActivity(launch, activityOptions.toBundle());
    }

    /** Creates a virtual display and returns its id, or -1 when none could be made. */
    public int createVirtualDisplay(String name, int width, int height, int dpi, Surface surface,
            VirtualDisplayAliveChecker checker) {
        DisplayManager displayManager = context.getSystemService(DisplayManager.class);
        VirtualDisplay display = displayManager.createVirtualDisplay(name, width, height, dpi, surface, 0);
        if (display == null) {
            return -1;
        }
        int id = display.getDisplay().getDisplayId();
        synchronized (this) {
            displays.put(id, display);
            aliveCheckers.put(id, checker);
        }
        if (checker != null) {
            checker.onVirtualDisplayCreated(id);
        }
        return id;
    }

    public void resizeVirtualDisplay(int displayId, int width, int height, int dpi, Surface surface) {
        VirtualDisplay display;
        synchronized (this) {
            display = displays.get(displayId);
        }
        if (display != null) {
            display.resize(width, height, dpi);
            display.setSurface(surface);
        }
    }

    public void releaseVirtualDisplay(int displayId) {
        VirtualDisplay display;
        VirtualDisplayAliveChecker checker;
        synchronized (this) {
            display = displays.remove(displayId);
            checker = aliveCheckers.remove(displayId);
        }
        if (display != null) {
            display.release();
            if (checker != null) {
                checker.onVirtualDisplayReleased(displayId);
            }
        }
    }

    public synchronized void moveDisplayToTop(int displayId) {
        topDisplayId = displayId;
    }

    public void sendPendingIntent(PendingIntent pendingIntent) {
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }

    public void transferTaskWithoutIntercept(int taskId, int displayId, Bundle options) {
        ActivityOptions activityOptions = options != null ? new ActivityOptions(options) : ActivityOptions.makeBasic();
        activityOptions.setLaunchDisplayId(displayId);
        context.getSystemService(android.app.ActivityManager.class).moveTaskToFront(taskId, 0, activityOptions.toBundle());
    }

    public void transferTaskUsingIntent(Intent intent, int taskId, int displayId, Bundle options) {
        launchApplication(displayId, intent.getPackage(), intent, options);
    }

    public synchronized void forceStopPackage(String packageName) {
        forceStoppedPackages.add(packageName);
    }

    /** Sends the notification's content (or full-screen) intent; false when it has none. */
    public boolean sendNotificationContent(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        PendingIntent intent = notification.contentIntent != null ? notification.contentIntent : notification.fullScreenIntent;
        if (intent == null) {
            return false;
        }
        try {
            intent.send();
            return true;
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
    }

    /** Sends the action's intent with the given fill-in; false when there is no such action. */
    public boolean sendNotificationAction(StatusBarNotification sbn, int actionIndex, Intent fillIn) {
        Notification.Action[] actions = sbn.getNotification().actions;
        if (actions == null || actionIndex < 0 || actionIndex >= actions.length) {
            return false;
        }
        try {
            actions[actionIndex].actionIntent.send(context, 0, fillIn);
            return true;
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
    }

    public synchronized void setSendingUserPresentExpiredTime(long time) {
        userPresentExpiredTime = time;
    }

    public synchronized long getSendingUserPresentExpiredTime() {
        return userPresentExpiredTime;
    }

    public synchronized boolean isSendingUserPresentEnabled() {
        return userPresentTag != null;
    }

    public synchronized void enableSendingUserPresentIntent(String tag) {
        userPresentTag = tag;
    }

    public synchronized void disableSendingUserPresentIntent() {
        userPresentTag = null;
    }

    /** Writes the package's last ANR report into the descriptor; this host records no ANRs, so nothing is written. */
    public void getLastAnr(String packageName, ParcelFileDescriptor descriptor) {
    }

    /** Starts the app's instant-hotspot RFCOMM service, as the platform does. */
    public void startRFCommService() {
        context.startService(new Intent().setComponent(RFCOMM_SERVICE));
    }

    public void stopRFCommService() {
        context.stopService(new Intent().setComponent(RFCOMM_SERVICE));
    }

    public interface SecureAppChangedListener {
        void onSecuredAppLaunched(int displayId, String packageName);

        void onSecuredAppRemoved(int displayId, String packageName);
    }

    public interface StartActivityInterceptedListener {
        void onStartActivityIntercepted(Intent intent, Bundle options, android.content.pm.ActivityInfo aInfo, int resultTo,
                boolean isTransferTask, int callingUid, int callingPid, int launchedFromFlag);
    }

    public interface VirtualDisplayAliveChecker {
        void onVirtualDisplayCreated(int displayId);

        void onVirtualDisplayReleased(int displayId);
    }

    public interface RotationChangedListener {
        void onRotationChanged(int displayId, int rotation);
    }

    public interface TaskChangeListener {
        void onRecentTaskListUpdated();

        void onTaskDisplayChanged(int taskId, int displayId);

        void onTaskPlayed(int taskId, int displayId);

        void onTaskRemoved(int taskId);

        void onTaskTriedToGoToBackground(int taskId, int displayId);
    }
}
