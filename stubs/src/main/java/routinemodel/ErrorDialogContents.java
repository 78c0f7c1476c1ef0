package routinemodel;

import android.app.PendingIntent;
import android.os.Bundle;

/**
 * Stand-in for the routine SDK's error dialog contents.
 */
public final class ErrorDialogContents {
    public final String title;
    public final String message;
    public final String buttonText;
    public final PendingIntent buttonIntent;

    public ErrorDialogContents(String title, String message, String buttonText, PendingIntent buttonIntent) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.buttonIntent = buttonIntent;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("errorDialogTitle", title);
        bundle.putString("errorDialogMessage", message);
        bundle.putString("errorDialogButtonText", buttonText);
        bundle.putParcelable("errorDialogButtonIntent", buttonIntent);
        return bundle;
    }
}
