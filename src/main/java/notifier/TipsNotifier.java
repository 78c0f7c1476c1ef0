package notifier;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Shows the just-in-time tip for an event the PC reports, as one notification per event id. The tip's text is
 * not in the tree, so the notification carries the app's name only.
 */
public class TipsNotifier {
    public static final String CHANNEL_ID = "tips_channel";
    private final Context context;

    public TipsNotifier(Context context) {
        this.context = context;
    }

    /** Posts the tip for the event; false when notifications are off for the app. */
    public boolean tryShowNotification(int eventId) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            return false;
        }
        context.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Tips", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setAutoCancel(true)
                .build();
        try {
            manager.notify(eventId, notification);
        } catch (SecurityException e) {
            return false;
        }
        return true;
    }
}
