package app.device2;

import android.content.Context;
import android.view.WindowManager;

public abstract class DisplayUtils {
    public static int getDefaultDisplayID(Context context) {
        // "window" is the WINDOW_SERVICE name. Returns the ID of that service's default display.
        return ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getDisplayId();
    }
}
