/*
 * Checks whether a paint can draw the given text by delegating to GlyphLookup.
 */
package graphics.compat;

import android.graphics.Paint;

public abstract class GlyphChecker {
    private static final ThreadLocal<Object> PAINT_HOLDER = new ThreadLocal<>();

    public static boolean hasGlyph(Paint paint, String text) {
        return GlyphLookup.hasGlyph(paint, text);
    }
}
