/*
 * Serves a provider call interface that posts a high-importance notification supplied by the
 * caller and manages a time-limited window for sending the user-present intent. Each call first
 * passes checkCallerAvailable, then dispatches on getSubMethod(method). The deadline lives in the
 * ltw_proximity_expired_time system setting and is mirrored into the shared remote app mode
 * manager, which every intent-related branch initializes with the context before use. The setting
 * is written only while it is zero and is cleared only by resetExpireTime, so later enable calls
 * reuse the first deadline.
 */
package com.samsung.android.mdx.telvitra.proximity;

import app.provider.BaseContentProvider;
import app.provider.DeviceVersionInfo;
import remote.RemoteAppModeHolder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SemSystemProperties;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

/**
 * Handles the proximity notification and the sending of the user present intent.
 */
public class ProximityContentProvider extends BaseContentProvider {
    /**
     * Reads the stored deadline in epoch milliseconds; returns 0 when the setting is absent, which
     * the enable branch treats as not yet set.
     */
    public final synchronized long getExpiredTime() {
        return Settings.System.getLong(getContext().getContentResolver(), "ltw_proximity_expired_time", 0L);
    }

    /**
     * Refuses on builds whose ro.product_ship property is "true" and reports false. Otherwise it
     * clears both the setting and the manager's copy of the deadline, so the next enable call
     * starts a new window, and reports true under KeyResultResetExpireTime.
     */
    public final Bundle resetExpireTime() {
        Bundle resultBundle = new Bundle();
        boolean isResetSuccess;


        synchronized (this) {
            String shipFlag = SemSystemProperties.get("ro.product_ship", "none");
            if (shipFlag.equals("true")) {
                isResetSuccess = false;
            } else {
                Settings.System.putLong(getContext().getContentResolver(), "ltw_proximity_expired_time", 0L);

                synchronized (this) {
                    RemoteAppModeHolder.getRemoteAppModeManager().setSendingUserPresentExpiredTime(0L);
                }

                isResetSuccess = true;
            }
        }

        resultBundle.putBoolean("KeyResultResetExpireTime", isResetSuccess);
        return resultBundle;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        long expiredTime;
        String subMethod;
        Bundle outputBundle;

        // A true result ends the call with null before any branch runs.
        if (checkCallerAvailable(method, arg, extras)) {
            return null;
        }

        Log.i("ProximityContentProvider", getSubMethod(method) + " is called");

        subMethod = getSubMethod(method);
        switch (subMethod) {
            case "triggerProximityAltUINotification" :
                // The channel is built from the notification's own channel id so the notification
                // is posted to a channel that exists. Channels exist only from API 26 (O), hence
                // the version check.
                Notification notification = extras.getParcelable("keyProximityNotification");
                String channelId = notification.getChannelId();

                if (DeviceVersionInfo.getSDKVersion() >= Build.VERSION_CODES.O) {
                    NotificationChannel channelForAltUI = new NotificationChannel(channelId,
                            "Proximity Channel", NotificationManager.IMPORTANCE_HIGH);
                    channelForAltUI.enableLights(true);
                    channelForAltUI.enableVibration(true);
                    channelForAltUI.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                    NotificationManager notificationManager =
                            getContext().getSystemService(NotificationManager.class);
                    notificationManager.createNotificationChannel(channelForAltUI);
                }

                NotificationManagerCompat.from(getContext()).notify(17, notification);
                break;

            case "enableSendingUserPresentIntent" :
                synchronized (this) {
                    RemoteAppModeHolder.getRemoteAppModeManager().init(getContext());

                    // Exits without enabling when a deadline exists and now is at or after 10
                    // seconds before it, or when sending is already on. Example: with deadline
                    // 1,000,000 ms and now 991,000 ms, 991,000 >= 990,000, so the branch exits.
                    if (getExpiredTime() != 0L &&
                            System.currentTimeMillis() >= getExpiredTime() - 10000L ||
                            RemoteAppModeHolder.getRemoteAppModeManager().isSendingUserPresentEnabled()) {
                        Log.d("ProximityContentProvider", "time bomb is expired - current time : "
                                + System.currentTimeMillis() + ", expired Time : " + getExpiredTime());
                        break;
                    }

                    synchronized (this) {
                        // Only the first enable call after a reset writes a deadline; later calls
                        // keep the stored one.
                        if (getExpiredTime() == 0L) {
                            // expires 30 days after it is first set
                            expiredTime = System.currentTimeMillis() + 2592000000L;
                            Settings.System.putLong(getContext().getContentResolver(), "ltw_proximity_expired_time",
                                    expiredTime);
                        }
                    }

                    // Reread so the value handed to the manager is the stored one, whether it was
                    // just written or left from an earlier call.
                    expiredTime = getExpiredTime();
                    synchronized (this) {
                        RemoteAppModeHolder.getRemoteAppModeManager().setSendingUserPresentExpiredTime(expiredTime);
                    }

                    Log.i("ProximityContentProvider",
                            "enableSendingUserPresentIntent is sent to RemoteAppModeManagerProvider");
                    // The caller's package name is forwarded with the request.
                    RemoteAppModeHolder.getRemoteAppModeManager().enableSendingUserPresentIntent(getCallingPackageName());
                }
                break;

            case "disableSendingUserPresentIntent" :
                synchronized (this) {
                    RemoteAppModeHolder.getRemoteAppModeManager().init(getContext());

                    if (RemoteAppModeHolder.getRemoteAppModeManager().isSendingUserPresentEnabled()) {
                        // The manager is given a deadline 10 seconds before now; the stored
                        // setting itself is left unchanged.
                        long alertTime = System.currentTimeMillis() - 10000L;

                        Log.i("ProximityContentProvider",
                                "disableSendingUserPresentIntent - set expired Time : " + alertTime);
                        synchronized (this) {
                            RemoteAppModeHolder.getRemoteAppModeManager().setSendingUserPresentExpiredTime(alertTime);
                        }
                    }
                }
                break;

            case "isUserPresentIntentEnabled" :
                synchronized (this) {
                    RemoteAppModeHolder.getRemoteAppModeManager().init(getContext());

                    outputBundle = new Bundle();
                    outputBundle.putBoolean("KeyUserPresentIntentEnabled",
                            RemoteAppModeHolder.getRemoteAppModeManager().isSendingUserPresentEnabled());
                    return outputBundle;
                }

            case "resetExpireTimeStamp":
                synchronized (this) {
                    RemoteAppModeHolder.getRemoteAppModeManager().init(getContext());

                    // Runs with the manager initialized; the returned bundle carries
                    // KeyResultResetExpireTime.
                    return resetExpireTime();
                }

            default:
                break;
        }

        // Unknown sub-methods and the notification, enable and disable branches all return null.
        return null;
    }
}
