/*
 * Bound service for phone screen mirroring. onCreate gets the ProjectionHolder singleton and
 * builds the system data source and property wrapper. onBind uses that wrapper to turn off screen
 * share protections, so onCreate must run first. onUnbind stops any handler thread and restores
 * the protections. The remaining public fields hold the mirroring state: handler, projection,
 * listener, display, surface and fold observer.
 */
package com.samsung.android.mdx.telvitra.companiondevice;

import app.security.CallerValidator;

import app.mirroring.MirroringListener;
import app.mirroring.DisplayCallback;
import app.mirroring.ProjectionHolder;
import app.mirroring.ScreenMirroringBinder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.view.Surface;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.impl.SystemPropertyWrapperImpl;

import app.device2.FoldStateObserver;

import logging.Logger2;

public class PhoneScreenMirroringService extends Service {

    public Context context = null;
    public final CallerValidator bindings = new CallerValidator();
    /**
     * Built with this service, so one binder instance serves every bind.
     */
    public final ScreenMirroringBinder binder = new ScreenMirroringBinder(this);

    // screen mirroring related...
    public HandlerThread handlerThread;
    public Handler handler;
    public ProjectionHolder mediaProjectionHelper;
    public MirroringListener mirrorSession;
    public DisplayCallback mirrorState;
    public VirtualDisplay virtualDisplay;
    public Surface surface;
    public SystemDataSource systemDataSource;
    public SystemPropertyWrapperImpl systemProperties;
    public FoldStateObserver screenShareHelper;
    /**
     * Static, so a single lock object is shared by every instance of the service.
     */
    public static final Object lock = new Object();

    public final Context getContext() {
        if (context == null) {
            context = getApplicationContext();
        }
        return context;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.i("PhoneScreenMirroringService", "onBind");
        // Each bind turns the protections off, and onUnbind turns them back on.
        systemProperties.turnoffScreenShareProtections();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.i("PhoneScreenMirroringService", "onCreate");
        mediaProjectionHelper = ProjectionHolder.getInstance();
        systemDataSource = SystemInjection.provideSystemDataSource(this);
        systemProperties = new SystemPropertyWrapperImpl(this, systemDataSource);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.i("PhoneScreenMirroringService", "onUnbind");
        if (handlerThread != null) {
            // quitSafely lets messages already due run before the looper stops. The field is then
            // cleared.
            handlerThread.quitSafely();
            handlerThread = null;
        }
        systemProperties.restoreScreenShareProtections();
        return super.onUnbind(intent);
    }

    /**
     * The service argument is not read. The result is true when either the cover-display flag or
     * the flip-foldable flag is set.
     */
    public static boolean isCoverOrFlipDevice(PhoneScreenMirroringService service) {
        return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_SECONDARY_DISPLAY_AS_COVER")
                || SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP");
    }


}
