package font;

import android.graphics.Typeface;

/** A loaded typeface, or the reason (a negative or positive failure code) why none was loaded. */
public final class FontLoadResult {
    public final Typeface typeface;
    public final int result;

    public FontLoadResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    public FontLoadResult(int result) {
        this.typeface = null;
        this.result = result;
    }

    public boolean isSuccess() {
        return result == 0;
    }
}
