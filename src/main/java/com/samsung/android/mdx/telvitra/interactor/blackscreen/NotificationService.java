package com.samsung.android.mdx.telvitra.interactor.blackscreen;

import app.util.DateActionConsumer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.UserHandle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import blackscreen.controller.ActionConsumer;
import blackscreen.controller.NotificationConsumer;
import blackscreen.controller.NotificationSyncTarget;
import blackscreen.controller.NotificationUpdater;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Notification listener. Its state lives in static fields shared by the instance the system binds
 * and the instance the controller creates to request that binding.
 */
public class NotificationService extends NotificationListenerService {
    public static NotificationService instance = null;
    /**
     * Tracked notifications keyed by notification key. Cleared on both connect and disconnect.
     */
    public static final ConcurrentHashMap<String, StatusBarNotification> notificationMap = new ConcurrentHashMap<>();
    public static final Object lock = new Object();
    public static boolean bindRequested = false;
    public static boolean activeNotificationsLoaded = false;
    public boolean listenerConnected = false;
    public static NotificationSyncTarget callback = null;

    /**
     * Returns true and stores the notification when it should be forwarded. It needs an icon, a
     * key and a package. A known key is accepted again only if it is a group summary, which
     * replaces the entry. A new grouped notification is rejected when a tracked one shares its
     * group. For example, with two posts in group "g", only the first is kept.
     */
    public static boolean shouldTrackNotification(StatusBarNotification notification) {
        if (notification == null || notification.getNotification() == null ||
                notification.getNotification().getSmallIcon() == null ||
                notification.getKey() == null || notification.getPackageName() == null) {
            return false;
        }

        if (notificationMap.containsKey(notification.getKey())) {
            if ((notification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) == 0) {
                return false;
            } else {
                notificationMap.remove(notification.getKey());
            }
        } else if (notification.isGroup() && notification.getNotification().getGroup() != null) {
            for (StatusBarNotification sbn : notificationMap.values()) {
                if (sbn.isGroup() && sbn.getNotification().getGroup() != null &&
                        notification.getNotification().getGroup().equals(sbn.getNotification().getGroup())) {
                    return false;
                }
            }
        }
        notificationMap.put(notification.getKey(), notification);
        return true;
    }

    public static void unbindSystemListener(Context context) {
        // Acts only for user 0. For other users nothing is unbound and instance stays set.
        if (UserHandle.semGetMyUserId() == 0) {
            Log.d("NotificationService", "unbind NotificationListenerService");
            try {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    nm.semUnBindNotificationListener(new ComponentName(context,
                            NotificationService.class), UserHandle.semGetMyUserId());
                }
            } catch (SecurityException ignored) {
            }
            instance = null;
        }
    }

    public void bindService(Context context) {
        Log.d("NotificationService", "bind NotificationListenerService");
        // Set before binding so that onListenerConnected keeps the connection. The loaded flag is
        // reset so that the next connection reloads.
        bindRequested = true;
        activeNotificationsLoaded = false;
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.semBindNotificationListener(new ComponentName(context,
                        NotificationService.class), UserHandle.semGetMyUserId());
            }
        } catch (Throwable ex) {
            Log.i("NotificationService", ex.toString());
        }
    }

    public void registerCallback(NotificationSyncTarget callback) {
        Log.d("NotificationService", "registerCallback");
        // Loads only if the listener is already connected and nothing has been loaded yet.
        loadActiveNotifications();
        NotificationService.callback = callback;
        Optional.ofNullable(callback).ifPresent(new ActionConsumer(2));
    }

    public void unbindService(Context context) {
        // With bindRequested false, a later onListenerConnected unbinds right away.
        synchronized (lock) {
            bindRequested = false;
            Optional.ofNullable(instance).ifPresent(new DateActionConsumer(context, 1));
        }
    }

    public final void loadActiveNotifications() {
        // Loads at most once per connection. On SecurityException the flag stays false so that a
        // later call retries.
        if (!listenerConnected || activeNotificationsLoaded) {
            return;
        }

        try {
            Optional.ofNullable(getActiveNotifications()).ifPresent(new DateActionConsumer(this, 2));
            activeNotificationsLoaded = true;
        } catch (SecurityException ex) {
            activeNotificationsLoaded = false;
        }
    }

    @Override
    public void onCreate() {
        // Published before super.onCreate so that unbindService can reach this instance.
        instance = this;
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("NotificationService", "onBind: " + intent.toString());
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("NotificationService", "onUnbind: " + intent.toString());
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        Log.d("NotificationService", "onListenerConnected isBindRequested = " + bindRequested);
        super.onListenerConnected();
        listenerConnected = true;
        // A connection that arrives after unbinding was requested is undone at once.
        if (!bindRequested) {
            unbindService(this.getApplicationContext());
            return;
        }
        // The map is rebuilt from scratch for each connection.
        notificationMap.clear();
        activeNotificationsLoaded = false;
        loadActiveNotifications();
        Optional.ofNullable(callback).ifPresent(new ActionConsumer(0));
    }

    @Override
    public void onListenerDisconnected() {
        Log.d("NotificationService", "onListenerDisconnected");
        super.onListenerDisconnected();
        listenerConnected = false;
        notificationMap.clear();
        Optional.ofNullable(callback).ifPresent(new ActionConsumer(1));
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        super.onNotificationPosted(notification);
        Optional.ofNullable(callback).ifPresent(new NotificationConsumer(this, notification));
    }

    public ConcurrentHashMap<String, StatusBarNotification> getStatusBarNotifications() {
        return notificationMap;
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        super.onNotificationRemoved(notification);
        // Syncs only when the removed key was tracked, so untracked removals are ignored. The cast
        // requires callback to be a NotificationUpdater.
        if (notification.getKey() != null && notification.getPackageName() != null &&
                notificationMap.remove(notification.getKey()) != null && callback != null) {
            ((NotificationUpdater)callback).syncNotifications();
        }
    }
}
