/*
 * When the limited-apps-and-home-screen setting turns on, reports every container's task as
 * removed to the manager's task listener; turning the setting off does nothing.
 */
package app.container;

import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;

public final class LimitedAppsListener implements SystemDataSource.LimitedAppsAndHomeScreenListener {
    public final AppExecutionContainerManager manager;

    public LimitedAppsListener(AppExecutionContainerManager appExecutionContainerManager) {
        this.manager = appExecutionContainerManager;
    }

    @Override
    public void onChanged(boolean useLimitedAppsAndHomeScreen) {
        if (useLimitedAppsAndHomeScreen) {
            AppExecutionContainerManager appExecutionContainerManager = this.manager;
            for (AppExecutionContainer container : appExecutionContainerManager.getContainers()) {
                // No container is closed here directly; what happens next is left to the
                // task-removed listener.
                appExecutionContainerManager.taskChangedListener.onTaskRemoved(container.getTaskId());
            }
        }
    }
}
