/*
 * Immutable value holding four inset sizes, with a shared all-zero instance, field-based equality
 * and hashing, and conversion to the platform Insets type.
 */
package graphics.compat;

import android.graphics.Insets;
import android.graphics.Rect;

public final class InsetsCompat {
    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public static InsetsCompat of(int left, int top, int right, int bottom) {
        // All-zero requests return the shared EMPTY instead of allocating; equals still compares
        // fields, so identity with EMPTY is not needed for correctness.
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? EMPTY : new InsetsCompat(left, top, right, bottom);
    }

    public static InsetsCompat of(Rect rect) {
        // Each rect field is copied to the inset of the same side, so the rect is read as four
        // sizes, not as coordinates.
        return of(rect.left, rect.top, rect.right, rect.bottom);
    }

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            // Requires the exact class rather than instanceof, so equality stays symmetric.
            if (InsetsCompat.class == o.getClass()) {
                InsetsCompat insetsCompat = (InsetsCompat) o;
                if (this.bottom == insetsCompat.bottom && this.left == insetsCompat.left && this.right == insetsCompat.right && this.top == insetsCompat.top) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    public int hashCode() {
        // Combines fields with multiplier 31 in left, top, right, bottom order; for example (1, 2,
        // 3, 4) gives ((1·31+2)·31+3)·31+4 = 31810. Equal insets therefore hash equally.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    public Insets toPlatformInsets() {
        return PlatformInsetsHelper.of(this.left, this.top, this.right, this.bottom);
    }

    public String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }
}
