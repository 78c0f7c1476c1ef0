package sem.android.provider;

import android.content.ContentResolver;

/** Stand-in for the Samsung-only members of android.provider.Settings (merged into the android-all copy). */
public final class Settings {
    public static final class System {
        public static int semGetIntForUser(ContentResolver resolver, String name, int def, int userId) {
            return android.provider.Settings.System.getIntForUser(resolver, name, def, userId);
        }

        private System() {
        }
    }

    private Settings() {
    }
}
