package sem.android.view;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for the Samsung-only members of android.view.WindowManager.LayoutParams (merged into the android-all copy). */
public final class WindowManager {
    public static final class LayoutParams {
        private static final Map<android.view.WindowManager.LayoutParams, Integer> EXTENSION_FLAGS = new WeakHashMap<>();

        public static synchronized void semAddExtensionFlags(android.view.WindowManager.LayoutParams self, int flags) {
            EXTENSION_FLAGS.merge(self, flags, (a, b) -> a | b);
        }

        public static void semAddPrivateFlags(android.view.WindowManager.LayoutParams self, int flags) {
            self.privateFlags |= flags;
        }

        /** The extension flags added to these parameters. */
        public static synchronized int extensionFlags(android.view.WindowManager.LayoutParams params) {
            return EXTENSION_FLAGS.getOrDefault(params, 0);
        }

        private LayoutParams() {
        }
    }

    private WindowManager() {
    }
}
