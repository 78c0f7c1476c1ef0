package androidx.emoji2.text;

import android.content.Context;

/** Hands on to DefaultEmojiCompatConfig; null when the device has no emoji font provider. */
public final class DefaultConfigAccess {
    private DefaultConfigAccess() {
    }

    public static FontRequestConfigAccess create(Context context) {
        FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(context);
        return config == null ? null : new FontRequestConfigAccess(config);
    }
}
