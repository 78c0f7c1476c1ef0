package androidx.emoji2.text;

import android.content.Context;

/** Hands on to DefaultEmojiCompatConfig; null when the device has no emoji font provider. */
public final class g_2 {
    private g_2() {
    }

    public static C_2 create(Context context) {
        FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(context);
        return config == null ? null : new C_2(config);
    }
}
