package app.device2;

import android.content.Context;
import android.view.WindowManager;

public abstract class DisplayUtils {
    public static int getDefaultDisplayID(Context context) {
        // Returns the ID of the window service's default display.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getDisplayId();
    }
}
