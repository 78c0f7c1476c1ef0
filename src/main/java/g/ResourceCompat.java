package g;

import A.CompatPermissions;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import n.DrawableManager;

public abstract class ResourceCompat {
    /**
     * Static entry points only. Colour lists go through CompatPermissions and drawables through
     * the DrawableManager singleton.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        return CompatPermissions.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return DrawableManager.get().getDrawable(context, resId);
    }
}
