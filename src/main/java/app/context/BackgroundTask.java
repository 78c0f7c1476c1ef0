/*
 * Runs one of two jobs in the background, chosen by the mode passed to the constructor, with three
 * untyped slots whose meaning depends on that mode. In mode 0 the slots hold a Context, a URI
 * string and a ContextRequest, and the request's content values are inserted at that URI through
 * the content resolver, with the outcome logged. In any other mode the slots hold a loader, a
 * metadata callback and a thread pool; a font config is built from the loader's context and its
 * metadata loader is started, and any failure goes to the callback and shuts down the pool.
 */
package app.context;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.emoji2.text.FontRequestConfigAccess;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.ShutdownAfterLoadCallback;
import androidx.emoji2.text.BackgroundDefaultLoader;

import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundTask implements Runnable {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final int mode;

    public BackgroundTask(Object primary, Object secondary, Object tertiary, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    // Mode 0 sends a context response to the requester's content URI;
    // any other mode loads emoji metadata on the given executor.
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The casts depend on the mode: if the slots hold other types, run throws a
                // ClassCastException before the try block is reached.
                String uri = (String) this.secondary;
                ContextRequest contextRequest = (ContextRequest) this.tertiary;
                AppLogger logger = AppLogger.instance;
                Context context = (Context) this.primary;
                Intrinsics.checkNotNullParameter(context, "$context");
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri parsedUri = Uri.parse(uri);
                    ContentValues contentValues = contextRequest.getContentValues();
                    // A null URI from insert counts as a refusal by the requester, so it is logged
                    // as a warning rather than as success.
                    if (contentResolver.insert(parsedUri, contentValues) == null) {
                        logger.w("AppContextManager", "Response not accepted, requester returned an null URI");
                    } else {
                        logger.i("AppContextManager", "Response sent successfully");
                    }
                } catch (Exception e) {
                    String message = e.getMessage() != null ? e.getMessage() : e.toString();
                    // An exception with no message falls back to its string form, so this check
                    // passes.
                    Intrinsics.checkNotNull(message);
                    logger.e("AppContextManager", message, e);
                }
                break;
            default:
                EmojiCompat.MetadataRepoLoaderCallback callback = (EmojiCompat.MetadataRepoLoaderCallback) this.secondary;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.tertiary;
                BackgroundDefaultLoader loader = (BackgroundDefaultLoader) this.primary;
                // Calling getClass only makes a null loader slot fail here with a
                // NullPointerException, outside the try block, so the callback is not told.
                loader.getClass();
                try {
                    FontRequestConfigAccess config = androidx.emoji2.text.DefaultConfigAccess.create(loader.context);
                    if (config == null) {
                        // Because this is thrown inside the try, it lands in the catch below, so
                        // the callback still receives onFailed and the pool is shut down.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    config.setLoadingExecutor(executor);
                    // The callback is wrapped together with the executor, and the executor is
                    // attached to the config before loading starts.
                    config.getMetadataRepoLoader().load(new ShutdownAfterLoadCallback(callback, executor));
                } catch (Throwable throwable) {
                    callback.onFailed(throwable);
                    // After a failure the pool is shut down, so it accepts no further tasks.
                    executor.shutdown();
                }
        }

    }
}
