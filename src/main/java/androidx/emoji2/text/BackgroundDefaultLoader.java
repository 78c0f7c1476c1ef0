package androidx.emoji2.text;

import android.content.Context;

/** The background emoji metadata loader's state: the application context that finds the font provider. */
public final class BackgroundDefaultLoader {
    public final Context context;

    public BackgroundDefaultLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
