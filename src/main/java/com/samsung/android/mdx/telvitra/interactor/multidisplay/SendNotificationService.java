/*
 * Bound service whose only work is returning a SendNotificationHandler built with this service.
 * The notifier field is never assigned in this class.
 */
package com.samsung.android.mdx.telvitra.interactor.multidisplay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.multidisplay.NotificationListener;
import app.multidisplay.SendNotificationHandler;

public class SendNotificationService extends Service {

    public final SendNotificationHandler binder = new SendNotificationHandler(this);
    public NotificationListener notifier;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
