/*
 * Tracks the binding to the notification helper for AppExecutionContainerService, setting or
 * clearing the service's allowedPackageManager and isConnected fields and waking a waiting init
 * through connectedLatch.
 */
package app.multidisplay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.samsung.android.mdx.telvitra.interactor.multidisplay.AppExecutionContainerService;

import java.util.concurrent.CountDownLatch;

public final class SendNotificationConnection implements ServiceConnection {

    public final AppExecutionContainerService service;

    public SendNotificationConnection(AppExecutionContainerService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The proxy is stored before isConnected turns true, then the latch is released if init
        // created one.
        service.allowedPackageManager = SendNotificationStub.asInterface(iBinder);
        service.isConnected = true;

        CountDownLatch connectedLatch = service.connectedLatch;
        if (connectedLatch != null) {
            connectedLatch.countDown();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        service.allowedPackageManager = null;
        service.isConnected = false;
    }
}
