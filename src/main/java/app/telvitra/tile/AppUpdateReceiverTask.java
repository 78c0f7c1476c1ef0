package app.telvitra.tile;

import android.content.Context;
import android.os.CountDownTimer;

import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;
import com.samsung.android.mdx.telvitra.system.impl.AppUpdateManagerImpl;
import com.samsung.android.mdx.telvitra.tileservice.StubAppUpdateBroadcastReceiver;

import app.update.UpdateInfoListener;
import logging.Logger2;

/**
 * The stub-update receiver's twin of StoreInfoPoller, without a page: it waits up to five seconds,
 * checking once a second, for the store info to give an update status, then opens the store
 * through the Tile provider. The update-info listener is released either way.
 */
public final class AppUpdateReceiverTask extends CountDownTimer {
    private static final String TAG = "StubAppUpdateBroadcastReceiver";
    public final StubAppUpdateBroadcastReceiver receiver;
    public final AppUpdateManager appUpdateManager;
    public final Context context;
    public final UpdateInfoListener listener;
    public int tickCount;

    public AppUpdateReceiverTask(StubAppUpdateBroadcastReceiver receiver, AppUpdateManagerImpl appUpdateManager,
            Context context, UpdateInfoListener listener) {
        super(5000, 1000);
        this.receiver = receiver;
        this.appUpdateManager = appUpdateManager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AppUpdateManager.CompatibilityStatus compatibilityStatus = appUpdateManager.getCompatibilityStatus();
        if (compatibilityStatus == AppUpdateManager.CompatibilityStatus.FORCE_UPDATE_REQUIRED
                || compatibilityStatus == AppUpdateManager.CompatibilityStatus.NORMAL_UPDATE_NEEDED) {
            Logger2.i(TAG, "onReceive: Store info has been updated. i = " + tickCount);
            StubAppUpdateBroadcastReceiver.launchStoreUiViaContentProvider(context);
            listener.unregisterUpdateInfoListener();
            cancel();
        }
        tickCount++;
    }

    @Override
    public void onFinish() {
        listener.unregisterUpdateInfoListener();
        Logger2.e(TAG, "onReceive: Can't check the store info with i = " + tickCount);
    }
}
