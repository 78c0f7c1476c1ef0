package routinemodel;

import android.app.PendingIntent;

/**
 * Stand-in for the routine SDK's error dialog builder.
 */
public final class ErrorDialogBuilder {
    private final String message;
    private String title;
    private String buttonText;
    private PendingIntent buttonIntent;

    public ErrorDialogBuilder(String message) {
        this.message = message;
    }

    public ErrorDialogBuilder setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    public ErrorDialogBuilder setCustomButton(String text, PendingIntent intent) {
        this.buttonText = text;
        this.buttonIntent = intent;
        return this;
    }

    public ErrorDialogContents build() {
        return new ErrorDialogContents(title, message, buttonText, buttonIntent);
    }
}
