package font;

import android.graphics.Typeface;

/** Told the typeface a request gave, or why it failed. */
public abstract class FontResultCallback {
    public abstract void onTypefaceRetrieved(Typeface typeface);

    public abstract void onTypefaceRequestFailed(int reason);
}
