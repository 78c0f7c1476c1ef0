package androidx.emoji2.text;

import java.util.concurrent.Executor;

/**
 * BackgroundTask's handle on the font-request config that DefaultEmojiCompatConfig finds. It lives in
 * emoji2's package so that the config's protected loader is reachable.
 */
public final class FontRequestConfigAccess {
    public final FontRequestEmojiCompatConfig config;

    public FontRequestConfigAccess(FontRequestEmojiCompatConfig config) {
        this.config = config;
    }

    public FontRequestConfigAccess setLoadingExecutor(Executor executor) {
        config.setLoadingExecutor(executor);
        return this;
    }

    public EmojiCompat.MetadataRepoLoader getMetadataRepoLoader() {
        return config.getMetadataRepoLoader();
    }
}
