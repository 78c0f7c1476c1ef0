package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The instant hotspot settings, kept in SharedPreferences so that every instance sees them.
 */
public final class HotspotSettings {
    private static final String PREF_NAME = "hotspot_settings";
    private static final String KEY_ENABLED = "solteren_enabled";
    private static final String KEY_RFCOMM_UUID = "solteren_rfcomm_uuid";

    public final SharedPreferences preferences;

    public HotspotSettings(Context context) {
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isSolteRenEnabled() {
        return preferences.getBoolean(KEY_ENABLED, false);
    }

    public void setSolteRenEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public String getSolteRenRFCommUUID() {
        return preferences.getString(KEY_RFCOMM_UUID, null);
    }

    public void setSolteRenRFCommUUID(String uuid) {
        preferences.edit().putString(KEY_RFCOMM_UUID, uuid).apply();
    }
}
