package runnable;

import android.content.Context;

import com.samsung.android.mdx.telvitra.interactor.multidisplay.view.PausedDisplayDimmingView;

import app.container.AppExecutionContainer;
import app.container.AppExecutionContainerManager;
import app.display.TurnOffReason;
import logging.Logger2;
import model.CloseReason;
import settings.HotspotSettings;
import solteren.HotspotServiceLauncher;

/**
 * One Runnable for several delayed or threaded jobs; kind picks the work, and owner and arg must
 * have the types that kind casts to.
 * Kind 4: owner is a HotspotServiceLauncher and arg a Context; when the hotspot setting is on, its
 * UUID is stored and the RFCOMM service is started.
 * Kind 6: owner is the AppExecutionContainerManager and arg the launched AppExecutionContainer; a
 * container that still has no task is closed.
 * Kind 8: owner is a PausedDisplayDimmingView and arg the TurnOffReason; the view is added.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public DelayedRunnable(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                HotspotServiceLauncher launcher = (HotspotServiceLauncher) owner;
                Context context = (Context) arg;
                // Both reads are provider calls, which is why this runs on its own thread.
                boolean enabled = launcher.settingFetcher.getSolteRenEnabled(context);
                String uuid = launcher.settingFetcher.getRFCommUUID(context);
                Logger2.i("RFCommServiceLauncher", "startSolteRenService : enabled = " + enabled);
                if (enabled && uuid != null) {
                    HotspotSettings settings = new HotspotSettings(context);
                    settings.setSolteRenEnabled(true);
                    settings.setSolteRenRFCommUUID(uuid);
                    launcher.startRFCommService(context);
                }
                break;
            }
            case 6: {
                AppExecutionContainerManager manager = (AppExecutionContainerManager) owner;
                AppExecutionContainer container = (AppExecutionContainer) arg;
                if (container.getTaskId() == -1 && manager.getContainerById(container.getId()) != null) {
                    Logger2.e("AAOW_AppExecutionContainerManager", "no task appeared for container " + container.getId());
                    manager.close(container.getId(), CloseReason.AppIsClosed);
                }
                break;
            }
            case 8:
                PausedDisplayDimmingView.addDimmingView((PausedDisplayDimmingView) owner, (TurnOffReason) arg);
                break;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
