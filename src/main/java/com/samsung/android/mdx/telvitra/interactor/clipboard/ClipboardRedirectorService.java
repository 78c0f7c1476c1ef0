/*
 * Ties the provider's clipboard listener to this service's bind lifetime. onBind asks the
 * redirector provider through the ContentResolver to add its listener and returns a Messenger
 * binder backed by EmptyMessageHandler; onUnbind asks it to remove the listener. The
 * clipboardListenerRegistered flag pairs each remove with an earlier add.
 */
package com.samsung.android.mdx.telvitra.interactor.clipboard;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;

import clipboard.EmptyMessageHandler;
import logging.Logger2;

public class ClipboardRedirectorService extends Service {
    private static final String TAG = "ClipboardRedirectorService";
    public static final Uri PROVIDER_URI =
            Uri.parse("content://com.samsung.android.mdx.telvitra.ClipboardRedirector.Provider");
    /**
     * Set once the add call returns; onUnbind sends the remove request only while it is true.
     */
    public boolean clipboardListenerRegistered = false;

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.d(TAG, "onBind!!");
        ContentResolver cr = getApplicationContext().getContentResolver();
        cr.call(PROVIDER_URI, "ClipboardRequest@addClipboardUpdateListener",
                getPackageName(), new Bundle());
        clipboardListenerRegistered = true;
        return new Messenger(new EmptyMessageHandler()).getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_REDELIVER_INTENT, if the process is killed after a start, the system restarts
        // the service and delivers the last intent again.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (clipboardListenerRegistered) {
            ContentResolver cr = getApplicationContext().getContentResolver();
            cr.call(PROVIDER_URI, "ClipboardRequest@removeClipboardUpdateListener",
                    getPackageName(), new Bundle());
            clipboardListenerRegistered = false;
        }
        return super.onUnbind(intent);
    }
}
