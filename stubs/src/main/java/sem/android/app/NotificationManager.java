package sem.android.app;

import android.content.ComponentName;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the Samsung-only listener binding of NotificationManager (merged into the android-all copy). */
public final class NotificationManager {
    /** The notification listener components bound through semBindNotificationListener. */
    public static final Set<ComponentName> BOUND = new HashSet<>();

    public static synchronized void semBindNotificationListener(android.app.NotificationManager self,
            ComponentName component, int userId) {
        BOUND.add(component);
    }

    public static synchronized void semUnBindNotificationListener(android.app.NotificationManager self,
            ComponentName component, int userId) {
        BOUND.remove(component);
    }

    private NotificationManager() {
    }
}
