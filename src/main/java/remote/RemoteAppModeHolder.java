package remote;

import android.app.ActivityThread;
import android.app.Application;

import com.samsung.android.mdx.semremoteappmodemanagerlib.IRemoteAppModeManager;
import com.samsung.android.mdx.semremoteappmodemanagerlib.RemoteAppModeManager;
import com.samsung.android.remoteappmode.SemRemoteAppModeManager;

/**
 * The one RemoteAppModeManager of the process. The container manager and TaskInfoManager must
 * share it, because it holds their listener set.
 */
public final class RemoteAppModeHolder {
    private static IRemoteAppModeManager manager;
    private static Boolean supportedOverride;

    private RemoteAppModeHolder() {
    }

    public static synchronized IRemoteAppModeManager getRemoteAppModeManager() {
        if (manager == null) {
            manager = new RemoteAppModeManager();
        }
        return manager;
    }

    /**
     * True when the platform's remote-app-mode service is present.
     */
    public static boolean isSupported() {
        Boolean override = supportedOverride;
        if (override != null) {
            return override;
        }
        Application application = ActivityThread.currentApplication();
        return application != null && application.getSystemService(SemRemoteAppModeManager.class) != null;
    }

    /**
     * For tests: the manager to hand out (null builds a new one on the next call) and the answer
     * of isSupported (null asks the platform again).
     */
    public static synchronized void setForTest(IRemoteAppModeManager remoteAppModeManager, Boolean supported) {
        manager = remoteAppModeManager;
        supportedOverride = supported;
    }
}
