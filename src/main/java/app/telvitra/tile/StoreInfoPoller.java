/*
 * Polls the app update manager about once a second for up to five seconds after a store request.
 * When the compatibility status shows a forced or normal update, it opens the store UI and posts
 * StoreCheckRunnable kind 0 to stop. If time runs out, onFinish posts kind 1 to report the error.
 * The handler carries both outcomes.
 */
package app.telvitra.tile;

import android.os.CountDownTimer;
import android.os.Handler;

import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;
import com.samsung.android.mdx.telvitra.system.impl.AppUpdateManagerImpl;
import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneStoreBridgeActivity;

import app.tile.AppUpdateViewModelImpl;
import app.update.UpdateInfoListener;
import logging.Logger2;

public final class StoreInfoPoller extends CountDownTimer {

  public final SeYourPhoneStoreBridgeActivity activity;
  public final AppUpdateManager appUpdateManager;
  /**
   * Counts the ticks seen so far and is used only in log messages.
   */
  public int tickCount;
  public final Handler handler;
  public final UpdateInfoListener listener;

  public StoreInfoPoller(SeYourPhoneStoreBridgeActivity activity, AppUpdateManagerImpl appUpdateManager, Handler handler, AppUpdateViewModelImpl listener) {
    // 5000 ms in total, with a tick every 1000 ms.
    super(5000, 1000);
    tickCount = 0;
    this.activity = activity;
    this.appUpdateManager = appUpdateManager;
    this.handler = handler;
    this.listener = listener;
  }

  @Override
  public void onFinish() {
    handler.post(new StoreCheckRunnable(this, listener, 1));
    Logger2.e("SeYourPhoneStoreBridgeActivity", "onClick: Can't check the store info with i = " + tickCount);
    cancel();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Any other status leaves the timer running until the next tick or the timeout.
    AppUpdateManager.CompatibilityStatus compatibilityStatus = appUpdateManager.getCompatibilityStatus();
    if (compatibilityStatus == AppUpdateManager.CompatibilityStatus.FORCE_UPDATE_REQUIRED
            || compatibilityStatus == AppUpdateManager.CompatibilityStatus.NORMAL_UPDATE_NEEDED) {
      Logger2.i("SeYourPhoneStoreBridgeActivity", "onClick: Store info has been updated. i = " + tickCount);
      activity.launchStoreUiViaContentProvider(activity.selfActivity);
      handler.post(new StoreCheckRunnable(this, listener, 0));
    }
    tickCount++;
  }
}
