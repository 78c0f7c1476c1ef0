package graphics.compat;

import android.graphics.Paint;

/** Asks the paint's typeface whether it draws the text as one glyph. */
public abstract class GlyphLookup {
    public static boolean hasGlyph(Paint paint, String text) {
        return paint.hasGlyph(text);
    }
}
