package app.task;

import com.samsung.android.mdx.telvitra.interactor.multidisplay.view.PausedDisplayDimmingView;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import java.util.Map;

import app.container.AppExecutionContainerManager;
import logging.Logger2;
import model.CloseReason;

/**
 * One Runnable for several posted jobs; kind picks the work and target must have the type that
 * kind casts to.
 * Kind 3: target is the AppExecutionContainerManager; while more containers run than allowed, the
 * least recently used one is closed.
 * Kind 5: target is a PausedDisplayDimmingView; it is removed from its window.
 * Kind 6: target is an analytics event map; it is sent.
 */
public final class ContainerCheckTask implements Runnable {
    public final Object target;
    public final int kind;

    public ContainerCheckTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                AppExecutionContainerManager manager = (AppExecutionContainerManager) target;
                synchronized (manager) {
                    // Checked again here, because containers may have closed since this was posted.
                    while (manager.containers.getRunningCount() > manager.getMaxContainersCount()) {
                        String containerId = manager.getLeastRecentlyUsedContainerId();
                        if (containerId == null) {
                            break;
                        }
                        Logger2.i("AAOW_AppExecutionContainerManager", "close least recently used container : " + containerId);
                        manager.close(containerId, CloseReason.AppIsClosed);
                    }
                }
                break;
            }
            case 5: {
                PausedDisplayDimmingView view = (PausedDisplayDimmingView) target;
                try {
                    if (view.isAttachedToWindow()) {
                        view.windowManager.removeView(view);
                    }
                } catch (Exception e) {
                    Logger2.e("PausedDisplayDimmingView", "removeView : " + e.getMessage());
                }
                break;
            }
            case 6:
                SamsungAnalytics.getInstance().sendLog((Map) target);
                break;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
