package font;

import android.graphics.Typeface;

/** Tells a callback its typeface. */
public final class TypefaceResultRunnable implements Runnable {
    public final FontResultCallback callback;
    public final Typeface typeface;

    public TypefaceResultRunnable(FontResultCallback callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onTypefaceRetrieved(typeface);
    }
}
