package app.multidisplay;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;
import android.view.InputEvent;
import android.view.Surface;

import java.util.List;

import app.container.AppExecutionContainer;
import drag.DragCallback;
import model.CloseReason;

/**
 * The container-manager binder interface (descriptor
 * com.samsung.android.mdx.telvitra.interactor.multidisplay.IAppExecutionContainerManager). The
 * comment on each method gives its transaction code in AppExecutionContainerManagerStub.
 */
public interface IAppExecutionContainerManager extends IInterface {
    /** 1 */
    void init() throws RemoteException;

    /** 2 */
    void deinit() throws RemoteException;

    /** 3 */
    AppExecutionContainer createAppInstance(String appId, Intent intent, Bundle options, Surface surface,
            int width, int height, int dpi) throws RemoteException;

    /** 4 */
    void launch(String appId) throws RemoteException;

    /** 5 */
    void startActivityOnMainDisplay(Intent intent, Bundle options) throws RemoteException;

    /** 6 */
    void notifyInput(String appId, InputEvent event) throws RemoteException;

    /** 7 */
    void setInterceptedIntent(Intent intent, Bundle options, String appId) throws RemoteException;

    /** 8 */
    void close(String appId, CloseReason reason) throws RemoteException;

    /** 9 */
    void setSize(String appId, int width, int height, int dpi, Surface surface) throws RemoteException;

    /** 10 */
    void setSurface(String appId, Surface surface) throws RemoteException;

    /** 11 */
    boolean isResizeSupported(String appId) throws RemoteException;

    /** 12 */
    int getDisplayIdFromAppId(String appId) throws RemoteException;

    /** 13 */
    List<AppExecutionContainer> getContainers() throws RemoteException;

    /** 14 */
    AppExecutionContainer getContainerById(String appId) throws RemoteException;

    /** 15 */
    int getMaxContainersCount() throws RemoteException;

    /** 16 */
    void closeAll(CloseReason reason) throws RemoteException;

    /** 17 */
    void closeTask(int taskId, CloseReason reason) throws RemoteException;

    /** 18 */
    void registerCallback(MultiDisplayCallback callback) throws RemoteException;

    /** 19 */
    void reportStateOnFocus(String appId) throws RemoteException;

    /** 20 */
    void reportStateOnNotInFocus(String appId) throws RemoteException;

    /** 21 */
    void reportStateOnSuspend(String appId) throws RemoteException;

    /** 22 */
    boolean isTouchScreenRequired(String packageName) throws RemoteException;

    /** 23 */
    String willLaunchCloseContainer() throws RemoteException;

    /** 24 */
    String getLeastRecentlyUsedContainerId() throws RemoteException;

    /** 25 */
    void sendPendingIntent(PendingIntent pendingIntent) throws RemoteException;

    /** 26 */
    void setForceOverheated(boolean isOverheated) throws RemoteException;

    /** 27 */
    float getDeviceTemperature() throws RemoteException;

    /** 28 */
    void turnOffVirtualDisplay(String appId) throws RemoteException;

    /** 29 */
    void turnOnVirtualDisplay(String appId, Surface surface) throws RemoteException;

    /** 30 */
    int getTopFocusedDisplayId() throws RemoteException;

    /** 31 */
    void registerDragCallback(DragCallback callback, String appId) throws RemoteException;

    /** 32 */
    void startDrag(ClipData clipData, String appId) throws RemoteException;

    /** 33 */
    void cancelDrag(String appId) throws RemoteException;

    /** 34 */
    void requestOwnership(String appId) throws RemoteException;

    /** 35 */
    boolean sendNotificationContent(StatusBarNotification sbn) throws RemoteException;

    /** 36 */
    boolean sendNotificationAction(StatusBarNotification sbn, int actionIndex, Intent intent) throws RemoteException;

    /** 37 */
    boolean isGamePackage(String packageName) throws RemoteException;

    /** 38 */
    boolean isGameRunningOnDisplay(int displayId) throws RemoteException;

    /** 39 */
    boolean isTargetToActivity(StatusBarNotification sbn) throws RemoteException;

    /** 40 */
    void bringTaskFromMainDisplay(String appId, int taskId) throws RemoteException;

    /** 41 */
    void moveTaskToMainDisplay(Intent intent, Bundle options, int taskId) throws RemoteException;

    /** 42 */
    boolean wakeUpDisplay() throws RemoteException;

    /** 43 */
    void toggleControlTemperatureManually(boolean control) throws RemoteException;

    /** 44 */
    void setManualTemperature(float temperature) throws RemoteException;

    /** 45 */
    AppExecutionContainer createAppInstanceWithCDM(String appId, Intent intent, Bundle options, Surface surface,
            int width, int height, int dpi, boolean isFullWidth) throws RemoteException;
}
