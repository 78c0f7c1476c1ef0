package androidx.emoji2.text;

import android.content.Context;

/** The background emoji metadata loader's state: the application context that finds the font provider. */
public final class t_2 {
    public final Context a;

    public t_2(Context context) {
        this.a = context.getApplicationContext();
    }
}
