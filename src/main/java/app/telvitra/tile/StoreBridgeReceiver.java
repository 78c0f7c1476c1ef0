package app.telvitra.tile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneStoreBridgeActivity;

import logging.Logger2;

/**
 * Registered by the store-bridge page's update button. AppUpdateManagerImpl sends
 * "...SeYourPhoneStoreBridgeActivity.action" right after it has opened the store, and the page
 * then hides its progress bar and closes.
 */
public final class StoreBridgeReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneStoreBridgeActivity.action";

    public final SeYourPhoneStoreBridgeActivity activity;

    public StoreBridgeReceiver(SeYourPhoneStoreBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        Logger2.i("SeYourPhoneStoreBridgeActivity", "onReceive: store is opened, finish");
        activity.enableProgressBar(false);
        activity.finish();
    }
}
