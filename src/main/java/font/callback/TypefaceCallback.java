package font.callback;

import android.graphics.Typeface;

/** Told the font a request retrieved, or why it could not. */
public abstract class TypefaceCallback {
    public abstract void onFontRetrieved(Typeface typeface);

    public abstract void onFontRetrievalFailed(int reason);
}
