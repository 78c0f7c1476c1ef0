/*
 * Converts a CIE XYZ colour into a packed, opaque sRGB colour int using the standard linear
 * XYZ-to-sRGB matrix and the sRGB transfer curve.
 */
package graphics.compat;

import android.graphics.Color;

public abstract class ColorUtils {
    private static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal();

    public static int XYZToColor(double x, double y, double z) {
        // Inputs are on a 0–100 scale, so dividing by 100 gives linear channels near 0–1; for
        // example x=y=z=0 gives 0 for each channel and ends as black.
        double r = ((-0.4986d * z) + ((-1.5372d * y) + (3.2406d * x))) / 100.0d;
        double g = ((0.0415d * z) + ((1.8758d * y) + (-0.9689d * x))) / 100.0d;
        double b = ((1.057d * z) + ((-0.204d * y) + (0.0557d * x))) / 100.0d;
        // Values up to 0.0031308 use the linear segment and larger values use the 1/2.4 power
        // curve.
        r = r > 0.0031308d ? (Math.pow(r, 0.4166666666666667d) * 1.055d) - 0.055d : r * 12.92d;
        g = g > 0.0031308d ? (Math.pow(g, 0.4166666666666667d) * 1.055d) - 0.055d : g * 12.92d;
        b = b > 0.0031308d ? (Math.pow(b, 0.4166666666666667d) * 1.055d) - 0.055d : b * 12.92d;
        int blue = (int) Math.round(b * 255.0d);
        int green = (int) Math.round(g * 255.0d);
        int red = (int) Math.round(r * 255.0d);
        // Out-of-gamut channels are clamped to 0–255 before packing.
        return Color.rgb(red < 0 ? 0 : Math.min(red, 255), green < 0 ? 0 : Math.min(green, 255), blue < 0 ? 0 : Math.min(blue, 255));
    }
}
