package sem.android.service.quicksettings;

import android.content.Intent;
import android.widget.RemoteViews;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for the Samsung quick panel's members of TileService (merged into the android-all copy). */
public final class TileService {
    /** The last toggle state each tile service set, and the last state change it fired (enabled, available). */
    public static final Map<android.service.quicksettings.TileService, Boolean> CHECKED = new WeakHashMap<>();
    public static final Map<android.service.quicksettings.TileService, boolean[]> FIRED = new WeakHashMap<>();

    public static void semSetToggleButtonChecked(android.service.quicksettings.TileService self, boolean checked) {
        CHECKED.put(self, checked);
    }

    public static void semFireToggleStateChanged(android.service.quicksettings.TileService self, boolean enabled,
            boolean available) {
        FIRED.put(self, new boolean[] {enabled, available});
    }

    public static boolean semIsToggleButtonChecked(android.service.quicksettings.TileService self) {
        return false;
    }

    public static RemoteViews semGetDetailView(android.service.quicksettings.TileService self) {
        return null;
    }

    public static CharSequence semGetDetailViewTitle(android.service.quicksettings.TileService self) {
        return null;
    }

    public static Intent semGetSettingsIntent(android.service.quicksettings.TileService self) {
        return null;
    }

    private TileService() {
    }
}
