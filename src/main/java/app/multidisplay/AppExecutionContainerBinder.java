/*
 * Serves the multi-display binder interface by forwarding each call to the
 * AppExecutionContainerManager singleton or to one container found by id, where the id is the
 * app's package name. Each method checks AppExecutionContainerService.verifyCaller before doing
 * anything else (createAppInstance through its delegate) and returns at once with a default such
 * as null, false, 0 or DEFAULT_DISPLAY when it returns true. The binder shares mutable state with
 * its owning service: callerPackage holds the focused container id, while allowedPackageManager,
 * isConnected and connectedLatch describe the bound notification helper that
 * SendNotificationConnection fills in. init must run before the helper-based notification paths
 * work on SDK 33 and below, and deinit unbinds the helper and clears that state. Focus changes and
 * most callerPackage writes happen under AppExecutionContainerService.LOCK.
 */
package app.multidisplay;

import static android.view.Display.DEFAULT_DISPLAY;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;
import android.view.InputEvent;
import android.view.Surface;

import com.samsung.android.mdx.semremoteappmodemanagerlib.FrameworkUtils;
import com.samsung.android.mdx.telvitra.interactor.multidisplay.AppExecutionContainerService;
import com.samsung.android.mdx.telvitra.interactor.multidisplay.SendNotificationService;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.container.AppExecutionContainer;
import app.container.AppExecutionContainerManager;
import app.container.ContainerUtils;
import app.container.DimmingMode;
import app.provider.DeviceVersionInfo;
import model.CloseReason;
import app.game.GameDisplayHelper;
import app.display.TurnOffReason;
import logging.Logger2;
import drag.DragCallback;

public final class AppExecutionContainerBinder extends AppExecutionContainerManagerStub {

    private static final String TAG = "AAOW_AppExecutionContainerService";

    /**
     * Owning service; its fields callerPackage, allowedPackageManager, isConnected, connectedLatch
     * and connectionRegistry are shared state that this binder reads and changes.
     */
    public final AppExecutionContainerService service;

    public AppExecutionContainerBinder(AppExecutionContainerService service) {
        this.service = service;
    }

    @Override
    public void closeAll(CloseReason reason) throws RemoteException {
        // Guard repeated at the top of each method: when verifyCaller returns true the call ends
        // here, before the manager singleton is touched.
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainerManager.getInstance().closeAll(reason);
    }

    @Override
    public void bringTaskFromMainDisplay(String id, int mainTaskId) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainerManager.getInstance().bringTaskFromMainDisplay(id, mainTaskId);
    }

    @Override
    public void closeTask(int taskId, CloseReason reason) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        // A task that belongs to a container closes that whole container by its id with the given
        // reason; for a task with no container the manager closes just the task, and the reason is
        // not passed on.
        AppExecutionContainer container = AppExecutionContainerManager.getInstance().getContainerFromTaskId(taskId);

        if (container != null) {
            AppExecutionContainerManager.getInstance().close(container.getId(), reason);
        } else {
            AppExecutionContainerManager.getInstance().closeTask(taskId);
        }
    }

    @Override
    public void registerDragCallback(DragCallback callback, String packageName) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        // Container ids are package names here; an unknown id gives null and the call does
        // nothing, a pattern the per-package methods below share.
        AppExecutionContainer container = AppExecutionContainerManager.getInstance().getContainerById(packageName);
        if (container != null) {
            container.registerDragCallback(callback);
        }
    }

    @Override
    public void cancelDrag(String packageName) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainer container = AppExecutionContainerManager.getInstance().getContainerById(packageName);
        if (container != null) {
            container.cancelDrag();
        }
    }

    @Override
    public void startDrag(ClipData dragClip, String packageName) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainer container = AppExecutionContainerManager.getInstance().getContainerById(packageName);
        if (container != null) {
            // Focus is reported with no previous id while holding LOCK, the same lock
            // reportStateOnFocus uses.
            synchronized (AppExecutionContainerService.LOCK) {
                container.reportStateOnFocus(null);
            }
            // Recording the package as callerPackage means a later reportStateOnFocus for the same
            // package takes its already-focused branch instead of deactivating other containers.
            service.callerPackage = packageName;
            container.startDrag(dragClip);

        }
    }

    @Override
    public boolean sendNotificationAction(
            StatusBarNotification statusBarNotification, int i, Intent intent)
            throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return false;
        // SDK versions above 33 go through the manager; on 33 and below the action is sent through
        // the notification helper bound in init.
        if (DeviceVersionInfo.getSDKVersion() > 33) {
            return AppExecutionContainerManager.getInstance()
                    .sendNotificationAction(statusBarNotification, i, intent);
        }
        // False when the helper is not bound, either because init has not run or because deinit or
        // a disconnect cleared allowedPackageManager.
        if (service.allowedPackageManager == null) {
            Logger2.e(TAG, "mSendNotificationService is not connected");
            return false;
        }
        return service.allowedPackageManager.sendNotificationAction(
                statusBarNotification, i, intent);
    }

    @Override
    public void reportStateOnSuspend(String packageName) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainer container = AppExecutionContainerManager.getInstance().getContainerById(packageName);
        if (container != null) {
            container.reportStateOnSuspend();
        }
    }

    @Override
    public void reportStateOnNotInFocus(String packageName) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainer container = AppExecutionContainerManager.getInstance().getContainerById(packageName);
        if (container != null) {
            container.reportStateOnNotInFocus();
        }
    }

    @Override
    public void turnOffVirtualDisplay(String packageName) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainer container = AppExecutionContainerManager.getInstance().getContainerById(packageName);
        if (container != null) {
            synchronized (AppExecutionContainerService.LOCK) {
                // Turn-off runs under LOCK, the lock that also guards focus changes, with
                // TurnOffReason.CalledByYPC as the reason.
                container.turnOff(TurnOffReason.CalledByYPC);
            }
        }
    }

    @Override
    public void turnOnVirtualDisplay(String packageName, Surface surface) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainer container = AppExecutionContainerManager.getInstance().getContainerById(packageName);
        if (container != null) {
            // The surface is passed through and the second argument of turnOn is null.
            container.turnOn(surface, null);
        }
    }

    @Override
    public float getDeviceTemperature() throws RemoteException {
        // Three kinds of result: 0 when the guard trips, -999 when the signature check fails or no
        // reading is available, otherwise the checker's value.
        if (AppExecutionContainerService.verifyCaller(service)) return 0;
        // The binder calling UID must pass checkUidSignature against the app context before any
        // thermal value is read or changed; the three setters below repeat this gate.
        int callingUid = Binder.getCallingUid();
        if (!AppExecutionContainerService.checkUidSignature(service.getAppContext(), callingUid)) {
            return -999f;
        }

        // A reading needs both a systemDataSource that reports isEngBinary and an overHeatChecker;
        // a null for either falls through to -999.
        if (service.systemDataSource != null && service.systemDataSource.isEngBinary()) {
            if (service.overHeatChecker != null) {
                return service.overHeatChecker.getDeviceTemperature();
            }
        }

        return -999f;
    }

    @Override
    public void setManualTemperature(float temperature) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        int callingUid = Binder.getCallingUid();
        if (!AppExecutionContainerService.checkUidSignature(service.getAppContext(), callingUid)) {
            return;
        }

        // Without that build type or without a checker the value is silently ignored; no error
        // reaches the caller.
        if (service.systemDataSource != null && service.systemDataSource.isEngBinary()) {
            if (service.overHeatChecker != null) {
                service.overHeatChecker.setManualTemperature(temperature);
            }
        }
    }

    @Override
    public void toggleControlTemperatureManually(boolean control) throws RemoteException {

        if (AppExecutionContainerService.verifyCaller(service)) return;
        int callingUid = Binder.getCallingUid();
        if (!AppExecutionContainerService.checkUidSignature(service.getAppContext(), callingUid)) {
            return;
        }

        if (service.systemDataSource != null && service.systemDataSource.isEngBinary()) {
            if (service.overHeatChecker != null) {
                service.overHeatChecker.setControlTemperatureManually(control);
            }
        }
    }

    @Override
    public void setForceOverheated(boolean isOverheated) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        int callingUid = Binder.getCallingUid();
        if (!AppExecutionContainerService.checkUidSignature(service.getAppContext(), callingUid)) {
            return;
        }

        // Same gating as setManualTemperature: the forced state only reaches the checker on an
        // isEngBinary build with a checker present.
        if (service.systemDataSource != null && service.systemDataSource.isEngBinary()) {
            if (service.overHeatChecker != null) {
                service.overHeatChecker.setForceOverheated(isOverheated);
            }
        }
    }

    @Override
    public boolean isResizeSupported(String packageName) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return false;
        AppExecutionContainer container = AppExecutionContainerManager.getInstance().getContainerById(packageName);
        // True only for a known container whose resize mode is DimmingMode.Dynamic; an unknown id
        // gives false.
        return container != null && container.getResizeMode() == DimmingMode.Dynamic;
    }

    @Override
    public void setSurface(String packageName, Surface surface) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainer container = AppExecutionContainerManager.getInstance().getContainerById(packageName);
        if (container != null) {
            container.setSurface(surface);
        }
    }

    @Override
    public void setInterceptedIntent(Intent intent, Bundle options, String packageName) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainer container = AppExecutionContainerManager.getInstance().getContainerById(packageName);
        if (container != null) {
            container.setInterceptedIntent(intent, options);
        }
    }

    @Override
    public void setSize(String packageName, int width, int height, int dpi,
                        Surface surface) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainer container = AppExecutionContainerManager.getInstance().getContainerById(packageName);
        if (container != null) {
            container.setSize(width, height, dpi, surface);
        }
    }

    @Override
    public void requestOwnership(String packageName) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainer container =
                AppExecutionContainerManager.getInstance().getContainerById(packageName);
        if (container != null) {
            container.requestOwnership();
        }
    }

    @Override
    public void notifyInput(String packageName, InputEvent event) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainer container =
                AppExecutionContainerManager.getInstance().getContainerById(packageName);
        if (container != null) {
            container.notifyInput(event);
        }
    }


    @Override
    public void startActivityOnMainDisplay(Intent intent, Bundle options) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        try {
            // Blocks this binder thread for one second before starting the activity; an interrupt
            // is logged and the start still goes ahead.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Logger2.e(TAG, "onClick: Error while sleeping. e = " + e.getMessage());
        }
        AppExecutionContainerManager.getInstance().startActivityOnMainDisplay(intent, options);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void init() throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        // The manager is initialized on every call, independent of whether the helper binding
        // below happens.
        AppExecutionContainerManager.getInstance().init(service.getAppContext(),
                service.systemDataSource, service.overHeatChecker);

        // Binding happens only when no helper is connected, so repeated init calls while connected
        // skip both the bind and the wait.
        if (!service.isConnected) {
            Intent intent = new Intent();
            intent.setPackage(service.getAppContext().getPackageName());
            intent.setComponent(new ComponentName(service.getAppContext(),
                    SendNotificationService.class));
            // Context.BIND_AUTO_CREATE combined with flag 0x100000
            service.getAppContext().bindService(intent, service.stubBinder, 1048577);

            // The latch is created after bindService returns, and onServiceConnected only counts
            // down a latch that exists at that moment.
            service.connectedLatch = new CountDownLatch(1);
            try {
                // Waits at most one second for the connection; a timeout is only logged and init
                // carries on.
                if (!service.connectedLatch.await(1, TimeUnit.SECONDS)) {
                    Logger2.i(TAG, "bind send noti service is timeout");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            try {
                // Testing isConnected rather than the await result means a connection that arrived
                // before the latch existed, or just after the timeout, still gets its helper init
                // call; with no connection the helper stays uninitialized.
                if (service.isConnected) {
                    service.allowedPackageManager.init();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deinit() throws RemoteException {

        if (AppExecutionContainerService.verifyCaller(service)) return;
        // Order matters: the manager is torn down first, then the helper's deinit runs while
        // allowedPackageManager is still set, and only then is the binding dropped and the fields
        // cleared.
        AppExecutionContainerManager.getInstance().deinit();

        if (service.isConnected) {
            service.allowedPackageManager.deinit();
        }
        try {
            // unbindService throws IllegalArgumentException when nothing is bound, for example
            // deinit without a successful init; that case is logged and teardown continues.
            service.getAppContext().unbindService(service.stubBinder);
        } catch (IllegalArgumentException e) {
            Logger2.e(TAG, "send noti service is not bound. e = " + e.getMessage());
        }
        // Unbinding reports no disconnect, so the connection state is cleared here and the next
        // init binds the helper again.
        service.isConnected = false;
        service.allowedPackageManager = null;

        // Drops the entry keyed by the calling UID from connectionRegistry.
        service.connectionRegistry.remove(Binder.getCallingUid());
    }

    @SuppressLint("NewApi")
    @Override
    public void moveTaskToMainDisplay(Intent intent, Bundle options, int activityFrameStyle)
            throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        // Below SDK 29 the request is dropped without any result or error.
        if (DeviceVersionInfo.getSDKVersion() >= 29) {
            AppExecutionContainerManager.getInstance().moveTaskToMainDisplay(intent, options, activityFrameStyle);
        }
    }

    @Override
    public String willLaunchCloseContainer() throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return null;
        return AppExecutionContainerManager.getInstance().willLaunchCloseContainer();
    }

    @Override
    public AppExecutionContainer createAppInstance(String appId, Intent intent,
            Bundle options, Surface surface, int width, int height, int dpi) throws RemoteException {
        // Same as the full-width variant with isFullWidth false; the caller guard runs inside that
        // method.
        return this.createAppInstanceWithCDM(appId, intent, options, surface, width, height, dpi, false);
    }

    @Override
    public AppExecutionContainer createAppInstanceWithCDM(String appId, Intent intent,
        Bundle options, Surface surface, int width, int height, int dpi, boolean isFullWidth)
        throws RemoteException {

        if (AppExecutionContainerService.verifyCaller(service)) return null;
        ActivityManager am = (ActivityManager) service.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Any active lock task mode is stopped before the container is created; a null
        // ActivityManager skips this check.
        if (am != null && am.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE) {
            FrameworkUtils.stopSystemLockTaskMode(service.appContext);
        }

        AppExecutionContainer container = AppExecutionContainerManager.getInstance().createAppInstance(
                service.getApplicationContext(), appId, intent, options, surface, width, height, dpi, isFullWidth);
        // Inside LOCK the new container becomes callerPackage, every other container is
        // deactivated, and the id returned by deactivateAllContainerExceptOne is reported as the
        // previous focus.
        synchronized (AppExecutionContainerService.LOCK) {
            service.callerPackage = container.getId();
            String prevId = AppExecutionContainerManager.getInstance().deactivateAllContainerExceptOne(
                    container.getId());
            container.reportStateOnFocus(prevId);
        }

        return container;
    }

    @Override
    public List<AppExecutionContainer> getContainers() throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return null;
        return AppExecutionContainerManager.getInstance().getContainers();
    }

    @Override
    public String getLeastRecentlyUsedContainerId() throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return null;
        return AppExecutionContainerManager.getInstance().getLeastRecentlyUsedContainerId();
    }

    @Override
    public int getDisplayIdFromAppId(String appId) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return DEFAULT_DISPLAY;
        AppExecutionContainer container = AppExecutionContainerManager.getInstance().getContainerById(appId);
        // An unknown app id maps to DEFAULT_DISPLAY, the same value the guard returns, so the
        // result alone does not separate the two cases.
        if (container == null) return DEFAULT_DISPLAY;
        return container.getDisplayId();
    }

    @Override
    public boolean isTargetToActivity(StatusBarNotification sbn) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return false;
        // With no helper bound the answer defaults to true, unlike the false default in the two
        // send methods.
        if (service.allowedPackageManager == null) {
            Logger2.e(TAG, "mSendNotificationService is not connected");
            return true;
        } else {
            return service.allowedPackageManager.isTargetToActivity(sbn);
        }
    }

    @Override
    public boolean isGamePackage(String packageName) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return false;
        return AppExecutionContainerManager.getInstance().isGamePackage(packageName);
    }

    @Override
    public boolean isTouchScreenRequired(String packageName) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return false;
        return AppExecutionContainerManager.getInstance().isTouchScreenRequired(service.getApplicationContext(), packageName);
    }

    @Override
    public boolean sendNotificationContent(StatusBarNotification sbn) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return false;
        // Above SDK 33 content goes through the manager and no helper is needed.
        if (DeviceVersionInfo.getSDKVersion() > 33) {
            return AppExecutionContainerManager.getInstance().sendNotificationContent(sbn);
        }
        if (service.allowedPackageManager == null) {
            Logger2.e(TAG, "mSendNotificationService is not connected");
            return false;
        } else {
            // On SDK 33 and below the default display is moved to the top before the helper sends
            // the content.
            AppExecutionContainerManager.getInstance().moveDefaultDisplayToTop();
            return service.allowedPackageManager.sendNotificationContent(sbn);
        }
    }

    @Override
    public int getTopFocusedDisplayId() throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return DEFAULT_DISPLAY;
        return service.systemDataSource.getTopFocusedDisplayId();
    }

    @Override
    public void registerCallback(MultiDisplayCallback callback) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainerManager.getInstance().setCallback(callback);
    }

    @Override
    public void launch(String packageName) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainerManager.getInstance().launch(packageName);
    }

    @Override
    public void reportStateOnFocus(String packageName) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        Logger2.i(TAG, "+++ Dimming - reportStateOnFocus : AEC ID : " + packageName);

        synchronized (AppExecutionContainerService.LOCK) {
            // A null packageName throws NullPointerException here. When the package already holds
            // focus, its container reports focus again with no previous id and nothing else is
            // deactivated.
            if (packageName.equals(service.callerPackage)) {
                Logger2.i(TAG, "+++ Dimming - already focused : " + packageName);
                AppExecutionContainer container =
                        AppExecutionContainerManager.getInstance().getContainerById(packageName);
                if (container != null) {
                    container.reportStateOnFocus(null);
                }
                return;
            }
            // callerPackage changes even when no container has this id, so a repeated call for
            // that id is treated as already focused.
            service.callerPackage = packageName;
            if (AppExecutionContainerManager.getInstance().getContainerById(packageName) != null) {
                // Deactivating the other containers yields the previous focus id, which the newly
                // focused container receives.
                String prevId = AppExecutionContainerManager.getInstance().deactivateAllContainerExceptOne(
                        packageName);
                AppExecutionContainer container =
                        AppExecutionContainerManager.getInstance().getContainerById(packageName);
                if (container != null) {
                    container.reportStateOnFocus(prevId);
                }
            }
        }
    }

    @Override
    public void close(String packageName, CloseReason reason) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainer container =
                AppExecutionContainerManager.getInstance().getContainerById(packageName);
        // Closing is skipped for an unknown id, so the manager is only asked to close ids it has a
        // container for.
        if (container != null) {
            AppExecutionContainerManager.getInstance().close(packageName, reason);
        }
    }

    @Override
    public int getMaxContainersCount() throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return 0;
        return AppExecutionContainerManager.getInstance().getMaxContainersCount();
    }

    @Override
    public boolean wakeUpDisplay() throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return false;
        return ContainerUtils.wakeUpDisplay(service);
    }

    @Override
    public void sendPendingIntent(PendingIntent pi) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return;
        AppExecutionContainerManager.getInstance().sendPendingIntent(pi);
    }

    @Override
    public AppExecutionContainer getContainerById(String packageName) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return null;
        return AppExecutionContainerManager.getInstance().getContainerById(packageName);
    }

    @Override
    public boolean isGameRunningOnDisplay(int displayId) throws RemoteException {
        if (AppExecutionContainerService.verifyCaller(service)) return false;
        return GameDisplayHelper.isGameRunningOnDisplay(service, displayId);
    }
}
