package blackscreen.controller;

/**
 * Receives the notification listener's changes and pushes the tracked notifications into the black
 * screen view.
 */
public interface NotificationSyncTarget {
    void syncNotifications();
}
