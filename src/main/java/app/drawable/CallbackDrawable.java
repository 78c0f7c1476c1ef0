/*
 * Abstract drawable that also serves as a drawable callback and a tint target, wrapping one inner
 * drawable that subclasses get and set.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public abstract class CallbackDrawable extends Drawable implements Drawable.Callback, TintableDrawable {
    public abstract Drawable getDrawable();

    public abstract void setDrawable(Drawable drawable);
}
