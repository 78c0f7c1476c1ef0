/*
 * Ends a store-info poll on the handler's thread. Kind 0 follows a successful check: it
 * unregisters the listener and stops the poller. Any other kind follows a timeout: it shows the
 * network error toast, clears the loading state and unregisters the listener.
 */
package app.telvitra.tile;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneStoreBridgeActivity;

import app.res.StringRes;
import app.tile.AppUpdateViewModelImpl;
import app.update.UpdateInfoListener;

public final class StoreCheckRunnable implements Runnable {

    public final int kind;
    public final StoreInfoPoller poller;
    /**
     * The casts below need an AppUpdateViewModelImpl, which is the type StoreInfoPoller's
     * constructor takes and passes in.
     */
    public final UpdateInfoListener listener;

    public StoreCheckRunnable(StoreInfoPoller poller, UpdateInfoListener listener, int kind) {
        this.kind = kind;
        this.poller = poller;
        this.listener = listener;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ((AppUpdateViewModelImpl) listener).unregisterUpdateInfoListener();
                // cancel() stops any further ticks of the timer, including its onFinish timeout,
                // so the error path does not follow a success.
                poller.cancel();
                break;
            }
            default: {
                SeYourPhoneStoreBridgeActivity activity = poller.activity;
                SystemInjection.provideSystemDataSource(activity.selfActivity)
                        .showShortToast(activity.getString(StringRes.store_bridge_activity_network_error_toast));
                activity.setLoading(false);
                ((AppUpdateViewModelImpl) listener).unregisterUpdateInfoListener();
                break;
            }
        }
    }
}
