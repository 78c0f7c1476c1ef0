package font;

import android.content.Context;

import java.util.concurrent.Callable;

/** Loads one font request on the thread that calls it. */
public final class FontLoadTask implements Callable<FontLoadResult> {
    public final String key;
    public final Context context;
    public final FontRequest request;
    public final int style;

    public FontLoadTask(String key, Context context, FontRequest request, int style) {
        this.key = key;
        this.context = context;
        this.request = request;
        this.style = style;
    }

    @Override
    public FontLoadResult call() {
        return FontCache.loadFont(key, context, request, style);
    }
}
