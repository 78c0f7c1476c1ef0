package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/** A drawable that takes a tint. */
public interface TintableDrawable {
    void setTint(int tint);

    void setTintList(ColorStateList tint);

    void setTintMode(PorterDuff.Mode tintMode);
}
