/*
 * Contract for a remote app mode manager that creates, resizes, moves and releases virtual
 * displays, and launches and transfers tasks between displays. It also forwards notification
 * actions and pending intents, and controls a user-present broadcast that has an expiry time. It
 * starts and stops a hotspot RFComm service and registers listeners for rotation, secure-app,
 * intercepted-activity and task changes.
 */
package com.samsung.android.mdx.semremoteappmodemanagerlib;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.service.notification.StatusBarNotification;
import android.view.Display;
import android.view.Surface;

import com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher.ITaskChangeListener;

public interface IRemoteAppModeManager {
    Display createVirtualDisplay(Context context, String name, int width, int height, int dpi, Surface surface);

    void deInit();

    void disableSendingUserPresentIntent();

    void enableSendingUserPresentIntent(String str);

    void forceStopPackage(String str);

    void getLastAnr(String str, ParcelFileDescriptor parcelFileDescriptor);

    int getProtocolVersion();

    long getSendingUserPresentExpiredTime();

    Display getVirtualDisplay(int i);

    void init(Context context);

    boolean isSendingUserPresentEnabled();

    void launchApplication(Context context, int i, String str, Intent intent, Bundle bundle);

    void launchHotspotRFCommService();

    void moveDisplayToTop(int i);

    void onOrientationChanged(int displayId, int displayOrientation);

    void registerRotationChangedListener(RemoteAppModeManager.IRotationChangedListener iRotationChangedListener);

    boolean registerRotationWatcher(int i);

    void registerSecureAppChangedListener(RemoteAppModeManager.ISecureAppChangedListener iSecureAppChangedListener);

    void registerStartActivityInterceptedListener(RemoteAppModeManager.IStartActivityInterceptedListener iStartActivityInterceptedListener);

    /**
     * Registration takes a Context, while unregisterTaskChangedListener needs only the listener.
     */
    void registerTaskChangedListener(Context context, ITaskChangeListener iTaskChangeListener);

    void releaseVirtualDisplay(int i);

    void resizeVirtualDisplay(int displayId, int width, int height, int dpi, Surface surface);

    boolean sendNotificationAction(StatusBarNotification statusBarNotification, int i, Intent intent);

    boolean sendNotificationContent(StatusBarNotification statusBarNotification);

    void sendPendingIntent(PendingIntent pendingIntent);

    void setLTWProtocolVersion(int i);

    void setSendingUserPresentExpiredTime(long expiredTime);

    void startActivityOnMainDisplay(Intent intent, Bundle bundle);

    void stopHotspotRFCommService();

    /**
     * The two overloads differ only by a leading Intent; both take a task id, a target display id,
     * an options bundle and a fullscreen flag.
     */
    void transferTaskWithoutIntercept(int taskId, int displayId, Bundle bundle, boolean forceFullscreen);

    void transferTaskWithoutIntercept(Intent intent, int taskId, int displayId, Bundle bundle, boolean forceFullscreen);

    void unregisterTaskChangedListener(ITaskChangeListener iTaskChangeListener);
}
