package androidx.emoji2.text;

/** The callback that waits for emoji metadata: hands each outcome on to emoji2's own callback. */
public final class o_2 {
    public final EmojiCompat.MetadataRepoLoaderCallback callback;

    public o_2(EmojiCompat.MetadataRepoLoaderCallback callback) {
        this.callback = callback;
    }

    public void onLoaded(MetadataRepo metadataRepo) {
        callback.onLoaded(metadataRepo);
    }

    public void onFailed(Throwable throwable) {
        callback.onFailed(throwable);
    }
}
