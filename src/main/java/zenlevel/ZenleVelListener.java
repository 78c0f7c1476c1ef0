/*
 * Receives context-service events for ZenleVelManager once init registers it. A request of type 2
 * marks the manager connected and pushes the current tab list. A disconnect clears the flag and
 * broadcasts the disabled action, and an invalid request is only logged.
 */
package zenlevel;

import appcontext.ContextListener;
import app.context.ContextTypeHolder;
import logging.Logger2;

import android.content.Intent;

public final class ZenleVelListener
implements ContextListener {
    public final ZenleVelManager manager;

    public ZenleVelListener(ZenleVelManager zenleVelManager) {
        this.manager = zenleVelManager;
    }

    public void onContextRequestReceived(ContextTypeHolder contextTypeHolder) {
        if (contextTypeHolder.getType() == 2) {
            Logger2.i("ZenleVelManager", "onContextRequestReceived");
            // connected must be set before notifyListUpdated runs, because that method sends
            // nothing while the flag is false.
            this.manager.connected = true;
            this.manager.notifyListUpdated();
        }
    }

    public void onInvalidContextRequestReceived(Throwable throwable) {
        Logger2.e("ZenleVelManager", throwable.toString());
    }

    public void onSyncServiceDisconnected() {
        Logger2.i("ZenleVelManager", "onSyncServiceDisconnected");
        ZenleVelManager zenleVelManager = this.manager;
        zenleVelManager.connected = false;
        zenleVelManager.context.sendBroadcast(new Intent("com.samsung.intent.action.SBROWSER_LINK_TO_WINDOW_DISABLED"));
    }
}
