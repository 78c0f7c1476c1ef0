/*
 * Adapts FontResultCallback events to a TypefaceCallback, forwarding failure codes and retrieved
 * typefaces unchanged. A null wrapped callback turns both events into no-ops instead of throwing.
 */
package graphics.compat;

import android.graphics.Typeface;

import font.FontResultCallback;
import font.callback.TypefaceCallback;

public final class TypefaceCallbackWrapper extends FontResultCallback {
    public final TypefaceCallback callback;
    public TypefaceCallbackWrapper(TypefaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTypefaceRequestFailed(int i) {
        TypefaceCallback typefaceCallback = this.callback;
        if (typefaceCallback != null) {
            // The failure code passes through unchanged as the retrieval failure reason.
            typefaceCallback.onFontRetrievalFailed(i);
        }
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        TypefaceCallback typefaceCallback = this.callback;
        if (typefaceCallback != null) {
            // The same Typeface instance is passed on, without copying or checking it.
            typefaceCallback.onFontRetrieved(typeface);
        }
    }
}
