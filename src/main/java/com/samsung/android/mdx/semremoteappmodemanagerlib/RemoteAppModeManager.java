/*
 * Wraps the platform SemRemoteAppModeManager system service and forwards display, launch,
 * task-transfer, notification and user-present requests to it, but only while the service was
 * found and its isAllowed() is true. When the service is missing or not allowed, calls do nothing
 * or return 0, false or null. Platform callbacks for secure apps, intercepted activity starts and
 * rotation arrive at inner forwarding listeners, which pass them to whichever app-level listener
 * field is set at that moment. init (or registerTaskChangedListener) has to run first, because it
 * obtains the service and creates the rotation and task helpers that other methods use without
 * checking. Virtual displays made here are kept in mDisplayMap from creation until release.
 */
package com.samsung.android.mdx.semremoteappmodemanagerlib;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.Display;
import android.view.Surface;

import com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher.ITaskChangeListener;
import com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher.ITaskWatcherManager;
import com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher.TaskWatcherManager;
import com.samsung.android.remoteappmode.SemRemoteAppModeManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Objects;

public class RemoteAppModeManager implements IRemoteAppModeManager {
    /**
     * Display id to the Display that DisplayManager returned when createVirtualDisplay finished.
     * releaseVirtualDisplay removes the entry, and getVirtualDisplay reads it.
     */
    public HashMap<Integer, Display> mDisplayMap = new HashMap<>();

    private static final String TAG = "AAOW_RemoteAppModeService";
    /**
     * Written straight into a caller-supplied options Bundle by setLaunchWindowModeToBundle; when
     * no bundle is given, the mode is set through ActivityOptions instead.
     */
    private static final String KEY_FORCE_LAUNCH_WINDOWING_MODE = "android.activity.forceWindowingMode";

    /**
     * Null until ensureInit finds the system service, and each forwarding method tests it together
     * with isAllowed() before any call.
     */
    private SemRemoteAppModeManager mRemoteAppModeManager;
    private RotationWatcherManager mRotationWatcherManager;
    private ITaskWatcherManager mTaskWatcherManager;
    /**
     * One app-level listener per kind, replaced on each register call and read by the forwarders
     * only when an event arrives, so a null field means events of that kind are dropped.
     */
    private IRotationChangedListener mRotationChangedListener;
    private ISecureAppChangedListener mSecureAppChangedListener;
    private IStartActivityInterceptedListener mStartActivityInterceptedListener;

    /**
     * Kept as a single instance so deInit can unregister the same object that
     * registerSecureAppChangedListener gave to the platform.
     */
    private SemRemoteAppModeManager.SecureAppChangedListener mSemSecureAppChangedListener = new SemRemoteAppModeManager.SecureAppChangedListener() {

        @Override
        public void onSecuredAppLaunched(int displayId, String packageName) {
            if (mSecureAppChangedListener != null) {
                mSecureAppChangedListener.onSecuredAppLaunched(displayId, packageName);
            }
        }

        @Override
        public void onSecuredAppRemoved(int displayId, String packageName) {
            if (mSecureAppChangedListener != null) {
                mSecureAppChangedListener.onSecuredAppRemoved(displayId, packageName);
            }
        }
    };

    /**
     * Like the secure-app forwarder, one fixed object so it can be unregistered in deInit, and it
     * passes all eight event values through unchanged.
     */
    private SemRemoteAppModeManager.StartActivityInterceptedListener mSemStartActivityInterceptedListener
            = new SemRemoteAppModeManager.StartActivityInterceptedListener() {
        @Override
        public void onStartActivityIntercepted(Intent intent, Bundle options, ActivityInfo aInfo,
                int resultTo, boolean isTrasferTask, int callingUid, int callingPid, int launchedFromFlag) {
            if (mStartActivityInterceptedListener != null) {
                mStartActivityInterceptedListener.onStartActivityIntercepted(
                        intent, options, aInfo, resultTo, isTrasferTask, callingUid, callingPid, launchedFromFlag);
            }
        }
    };

    /**
     * Synchronized so two first calls on different threads cannot both create helpers. After a
     * successful lookup it does nothing, and if the service lookup returns null every field stays
     * null and the next call tries again.
     */
    private synchronized void ensureInit(Context context) {
        if (mRemoteAppModeManager == null) {
            mRemoteAppModeManager = context.getSystemService(SemRemoteAppModeManager.class);
            if (mRemoteAppModeManager == null) {
                return;
            }
            mRotationWatcherManager = new RotationWatcherManager(mRemoteAppModeManager);
            mTaskWatcherManager = TaskWatcherManager.getInstance(mRemoteAppModeManager);
            Log.i(TAG, "mRemoteAppModeManager : " + mRemoteAppModeManager.toString()
                    + ", Version : " + mRemoteAppModeManager.getProtocolVersion());
        }
    }

    @Override
    public void onOrientationChanged(int displayId, int displayOrientation) {
    }

    @Override
    public void registerRotationChangedListener(IRotationChangedListener listener) {
        // Only stores the listener; each per-display platform listener built in
        // registerRotationWatcher reads this field per event, so it may be set before or after
        // displays exist.
        mRotationChangedListener = listener;
    }

    @Override
    public void registerTaskChangedListener(Context context, ITaskChangeListener listener) {
        // Must come first, since mTaskWatcherManager is created only there.
        ensureInit(context);
        mTaskWatcherManager.registerTaskChangedListener(context, listener);
    }

    @Override
    public void unregisterTaskChangedListener(ITaskChangeListener listener) {
        boolean unregister = mTaskWatcherManager.unregisterTaskChangedListener(listener);
        // The service's clearAll runs only when the task watcher reports true for this removal and
        // the service is allowed.
        if (unregister) {
            if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
                mRemoteAppModeManager.clearAll();
            }
        }
    }

    /**
     * With a null bundle, builds basic ActivityOptions and sets the forced windowing mode by a
     * reflective call; if the method is missing or the call fails, the error is logged and a basic
     * options bundle without the mode is returned. With a non-null bundle, the caller's own bundle
     * is changed and returned. Example: (null, 1) gives a fresh bundle forcing mode 1, while (b,
     * 1) puts 1 under KEY_FORCE_LAUNCH_WINDOWING_MODE in b and returns b.
     */
    private Bundle setLaunchWindowModeToBundle(Bundle newOptions, int windowingMode) {
        Bundle bundle = newOptions;
        if (bundle == null) {
            ActivityOptions activityOptions = ActivityOptions.makeBasic();
            try {
                Class<?>[] paramTypes = new Class<?>[]{int.class};
                Method setForceLaunchWindowingModeMethod =
                        ActivityOptions.class.getMethod("setForceLaunchWindowingMode", paramTypes);
                setForceLaunchWindowingModeMethod.invoke(activityOptions, windowingMode);
            } catch (NoSuchMethodException e) {
                Log.e(TAG, Objects.requireNonNull(e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            bundle = activityOptions.toBundle();
        } else {
            bundle.putInt(KEY_FORCE_LAUNCH_WINDOWING_MODE, windowingMode);
        }
        return bundle;
    }

    @Override
    public void init(Context context) {
        ensureInit(context);
        return;
    }

    @Override
    public void deInit() {
        // Only when the service is allowed are both platform forwarders unregistered and the app
        // listeners cleared; otherwise the stored listeners stay set. Rotation watchers and task
        // listeners are left alone here.
        if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
            mRemoteAppModeManager.unregisterSecureAppChangedListener(mSemSecureAppChangedListener);
            mSecureAppChangedListener = null;

            mRemoteAppModeManager.unregisterStartActivityInterceptedListener(mSemStartActivityInterceptedListener);
            mStartActivityInterceptedListener = null;
        }
    }

    @Override
    public void registerSecureAppChangedListener(ISecureAppChangedListener listener) {
        // The listener is stored even without the service, but platform registration happens only
        // here, so a later init does not register it; call init first.
        mSecureAppChangedListener = listener;
        if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
            mRemoteAppModeManager.registerSecureAppChangedListener(mSemSecureAppChangedListener);
        }
    }

    @Override
    public void registerStartActivityInterceptedListener(IStartActivityInterceptedListener listener) {
        mStartActivityInterceptedListener = listener;
        if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
            mRemoteAppModeManager.registerStartActivityInterceptedListener(mSemStartActivityInterceptedListener);
        }
    }

    @Override
    public int getProtocolVersion() {
        // 0 stands for "no service or not allowed".
        if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
            return mRemoteAppModeManager.getProtocolVersion();
        }
        return 0;
    }

    @Override
    public void launchApplication(Context context, int displayId, String packageName, Intent intent, Bundle options) {
        int attempt_count = 0;

        // For a null intent the package's launch intent is used with the launcher category added.
        // If the package manager returns null, addCategory throws, the exception is logged, and
        // the launch continues with a null intent.
        if (intent == null) {
            try {
                intent = (context.getPackageManager().getLaunchIntentForPackage(packageName));
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            } catch (Exception e) {
                Log.e(TAG, "set intent failed " + e.toString());
            }
        }

        // Up to three calls are made, repeating only when the service call throws
        // NullPointerException; other exceptions propagate. The closing log line runs after a
        // success or after the third such exception.
        while (attempt_count < 3) {
            try {
                if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
                    mRemoteAppModeManager.launchApplication(displayId, packageName, intent, options);
                } else {
                    return;
                }
                break;
            } catch (NullPointerException e) {
                Log.e(TAG, "Cannot launched : " + e.toString());
                attempt_count++;
                continue;
            }
        }
        Log.d(TAG, packageName + " is launched");
    }

    @Override
    public void startActivityOnMainDisplay(Intent intent, Bundle options) {
        if (mRemoteAppModeManager == null || !mRemoteAppModeManager.isAllowed()) {
            return;
        }
        // Display 0 is Display.DEFAULT_DISPLAY, and the package name is passed as null.
        mRemoteAppModeManager.launchApplication(0, null, intent, options);
    }

    @Override
    public Display createVirtualDisplay(Context context, String mDeviceId, int width, int height, int dpi, Surface s) {
        if (mRemoteAppModeManager == null || !mRemoteAppModeManager.isAllowed()) {
            return null;
        }

        // The service returns the new display id; the alive checker given here has empty
        // callbacks.
        int displayId = mRemoteAppModeManager.createVirtualDisplay(mDeviceId,
                width, height, dpi, s,
                new SemRemoteAppModeManager.VirtualDisplayAliveChecker() {

                    @Override
                    public void onVirtualDisplayCreated(int displayId) {
                    }

                    @Override
                    public void onVirtualDisplayReleased(int displayId) {
                    }
                });
        // Retry until the rotation watcher is registered for the new display
        while (true) {
            // Blocks the calling thread and polls every 100 ms with no limit. An interrupt keeps
            // the interrupt status, releases the new display and returns null.
            if (registerRotationWatcher(displayId)) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                mRemoteAppModeManager.releaseVirtualDisplay(displayId);
                return null;
            }
        }

        // The display is looked up only after its rotation watcher is in place.
        DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        // DisplayManager.getDisplay returns null for an id it does not know, and that null would
        // be stored and returned as well.
        mDisplayMap.put(displayId, mDisplayManager.getDisplay(displayId));
        return mDisplayManager.getDisplay(displayId);
    }

    @Override
    public void resizeVirtualDisplay(int id, int width, int height, int dpi, Surface surface) {
        Log.d(TAG, "resizeVirtualDisplay - displayId:" + id + ", width:" + width + ", height" + height);
        if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
            mRemoteAppModeManager.resizeVirtualDisplay(id, width, height, dpi, surface);
        }
    }

    @Override
    public void releaseVirtualDisplay(int id) {
        // The rotation watcher is unregistered only on the allowed path, while the map entry is
        // removed in every case.
        if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
            mRemoteAppModeManager.releaseVirtualDisplay(id);
            unregisterRotationWatcher(id);
        }
        mDisplayMap.remove(id);
    }

    /**
     * Needs mRotationWatcherManager, which ensureInit creates.
     */
    public void unregisterRotationWatcher(int eventDisplay) {
        mRotationWatcherManager.unregisterRotationWatcher(eventDisplay);
    }

    @Override
    public boolean registerRotationWatcher(int eventDisplay) {
        SemRemoteAppModeManager.RotationChangedListener listener =
                new SemRemoteAppModeManager.RotationChangedListener() {
                    @Override
                    public void onRotationChanged(int displayId, int rotation) {
                        if (mRotationChangedListener != null) {
                            mRotationChangedListener.onRotationChanged(displayId, rotation);
                        }
                    }
                };
        try {
            mRotationWatcherManager.registerRotationWatcher(eventDisplay, listener);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            Log.d(TAG, "Retry RotationWatcher register");
            return false;
        }
        Log.d(TAG, "RotationWatcher is registered (Display ID : " + eventDisplay + ")");
        return true;
    }

    @Override
    public Display getVirtualDisplay(int eventDisplay) {
        // Null for ids never created here or already released.
        return mDisplayMap.get(eventDisplay);
    }

    @Override
    public void moveDisplayToTop(int eventDisplay) {
        Log.d(TAG, "resumeVirtualDisplay - displayId:" + eventDisplay);
        if (mRemoteAppModeManager == null || !mRemoteAppModeManager.isAllowed()) {
            return;
        }
        // A platform without support throws UnsupportedOperationException, which is logged so the
        // call becomes a no-op.
        try {
            mRemoteAppModeManager.moveDisplayToTop(eventDisplay);
        } catch (UnsupportedOperationException e) {
            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public void sendPendingIntent(PendingIntent intent) {
        if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
            mRemoteAppModeManager.sendPendingIntent(intent);
        }
    }

    @Override
    public void transferTaskWithoutIntercept(int taskId, int displayId, Bundle options, boolean isUsingIntent) {
        if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
            // 1 = fullscreen windowing mode
            Bundle launchBundle = isUsingIntent
                    ? setLaunchWindowModeToBundle(options, 1)
                    : options;

            mRemoteAppModeManager.transferTaskWithoutIntercept(taskId, displayId, launchBundle);
        }
    }

    @Override
    public void transferTaskWithoutIntercept(Intent intent, int taskId, int displayId, Bundle options, boolean isUsingIntent) {
        if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
            // 1 = fullscreen windowing mode
            Bundle launchBundle = isUsingIntent
                    ? setLaunchWindowModeToBundle(options, 1)
                    : options;

            mRemoteAppModeManager.transferTaskUsingIntent(intent, taskId, displayId, launchBundle);
        }
    }

    @Override
    public void forceStopPackage(String pkgName) {
        if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
            mRemoteAppModeManager.forceStopPackage(pkgName);
        }
    }

    @Override
    public boolean sendNotificationContent(StatusBarNotification content) {
        // NoSuchMethodError appears when the running service class lacks this method; it is logged
        // and the call reports false, the same result as having no service.
        try {
            if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
                return mRemoteAppModeManager.sendNotificationContent(content);
            }
        } catch (NoSuchMethodError e) {
            Log.i(TAG, e.toString());
        }
        return false;
    }

    @Override
    public boolean sendNotificationAction(StatusBarNotification notification, int actionIndex, Intent input) {
        try {
            if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
                return mRemoteAppModeManager.sendNotificationAction(notification, actionIndex, input);
            }
        } catch (NoSuchMethodError e) {
            Log.i(TAG, e.toString());
        }
        return false;
    }

    @Override
    public void setSendingUserPresentExpiredTime(long ms) {
        // As with the other optional service methods, a missing method is logged and ignored.
        try {
            if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
                mRemoteAppModeManager.setSendingUserPresentExpiredTime(ms);
            }
        } catch (NoSuchMethodError e) {
            Log.i(TAG, e.toString());
        }
    }

    @Override
    public long getSendingUserPresentExpiredTime() {
        try {
            if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
                return mRemoteAppModeManager.getSendingUserPresentExpiredTime();
            }
        } catch (NoSuchMethodError e) {
            Log.i(TAG, e.toString());
        }
        // 0 when the service is missing, not allowed, or lacks the method.
        return 0;
    }

    @Override
    public void setLTWProtocolVersion(int version) {
        try {
            if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
                mRemoteAppModeManager.setLTWProtocolVersion(version);
            }
        } catch (NoSuchMethodError e) {
            Log.i(TAG, e.toString());
        }
    }

    @Override
    public boolean isSendingUserPresentEnabled() {
        try {
            if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
                return mRemoteAppModeManager.isSendingUserPresentEnabled();
            }
        } catch (NoSuchMethodError e) {
            Log.i(TAG, e.toString());
        }
        // False covers the no-service, not-allowed and missing-method cases alike.
        return false;
    }

    @Override
    public void getLastAnr(String packageName, ParcelFileDescriptor descriptor) {
        try {
            if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
                mRemoteAppModeManager.getLastAnr(packageName, descriptor);
            }
        } catch (NoSuchMethodError e) {
            Log.i(TAG, e.toString());
        }
    }

    @Override
    public void enableSendingUserPresentIntent(String tag) {
        try {
            if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
                mRemoteAppModeManager.enableSendingUserPresentIntent(tag);
            }
        } catch (NoSuchMethodError e) {
            Log.i(TAG, e.toString());
        }
    }

    @Override
    public void disableSendingUserPresentIntent() {
        try {
            if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
                mRemoteAppModeManager.disableSendingUserPresentIntent();
            }
        } catch (NoSuchMethodError e) {
            Log.i(TAG, e.toString());
        }
    }

    @Override
    public void launchHotspotRFCommService() {
        // Only this method logs the not-allowed case, printing the service field, which may be
        // null.
        try {
            if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
                mRemoteAppModeManager.startRFCommService();
            } else {
                Log.i(TAG, "Not allowed : mRemoteAppModeManager : " + mRemoteAppModeManager);
            }
        } catch (NoSuchMethodError e) {
            Log.i(TAG, e.toString());
        }
    }

    @Override
    public void stopHotspotRFCommService() {
        try {
            if (mRemoteAppModeManager != null && mRemoteAppModeManager.isAllowed()) {
                mRemoteAppModeManager.stopRFCommService();
            }
        } catch (NoSuchMethodError e) {
            Log.i(TAG, e.toString());
        }
    }

    /**
     * Receives the display id and package name forwarded by mSemSecureAppChangedListener, once it
     * is registered through registerSecureAppChangedListener.
     */
    public interface ISecureAppChangedListener {
        void onSecuredAppLaunched(int displayid, String pkgName);

        void onSecuredAppRemoved(int displayid, String pkgName);
    }

    /**
     * Set by registerRotationChangedListener and called from each per-display forwarder made in
     * registerRotationWatcher.
     */
    public interface IRotationChangedListener {
        void onRotationChanged(int displayid, int rotation);
    }

    /**
     * Receives the eight values that mSemStartActivityInterceptedListener forwards, in the same
     * order.
     */
    public interface IStartActivityInterceptedListener {
        void onStartActivityIntercepted(Intent intent, Bundle options, ActivityInfo aInfo, int resultTo,
                boolean isTrasferTask, int callingUid, int callingPid, int launchedFromFlag);
    }

}
