package android.app;

/**
 * Stand-in for Samsung's status bar manager service ("sem_statusbar"): it keeps whether the
 * notification panel was expanded.
 */
public class SemStatusBarManager {
    private boolean notificationsPanelExpanded;

    public synchronized void expandNotificationsPanel() {
        notificationsPanelExpanded = true;
    }

    /** Whether the panel was expanded through this manager. */
    public synchronized boolean isNotificationsPanelExpanded() {
        return notificationsPanelExpanded;
    }
}
