/*
 * Binds a drag-and-drop overlay view to its clients. onBind builds a DragAndDropView, gives it an
 * InputInjectorManager and a SystemPropertyWrapper with the drag-and-drop flag on, targets display
 * 0, and returns a DragBinder built on this service. onUnbind undoes this: it hides the view,
 * clears the flag and drops the references, so it expects onBind to have run first.
 */
package com.samsung.android.mdx.telvitra.interactor.dragdrop;

import drag.DragAndDropProvider;
import drag.DragBinder;
import factory.ProviderFactory;
import logging.Logger2;
import app.security.CallerValidator;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;
import com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper;

public class DragAndDropService extends Service {
    private static final String TAG = "DragAndDropService";

    public DragAndDropView dragView;
    public final DragBinder binder = new DragBinder(this);
    public CallerValidator securityDataSource;
    public Context context;

    public SystemPropertyWrapper systemPropertyWrapper;

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.i(TAG, "onBind");
        Context appContext = getApplicationContext();
        dragView = DragAndDropProvider.provideDragAndDropView(appContext);
        InputInjectorManager inputInjectorManager = SystemInjection.provideInputInjectorManager(appContext);
        dragView.setInputInjectorManager(inputInjectorManager);
        systemPropertyWrapper = SystemInjection.provideSystemPropertyWrapper(appContext);
        // The flag is turned on before the wrapper is handed to the view, and turned off again in
        // onUnbind.
        systemPropertyWrapper.setIsDragAndDropEnabled(true);
        dragView.setSystemPropertyWrapper(systemPropertyWrapper);
        // Display 0 matches DragAndDropView.DEFAULT_DISPLAY_ID, the only display on which
        // startDrag and forceDrop send the touchable broadcasts.
        dragView.setTargetDisplayId(0); //default;
        securityDataSource = ProviderFactory.provideSecurityDataSource(appContext);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.i(TAG, "onUnbind");
        // hide cancels any running drag and re-enables injection before the view reference is
        // released.
        dragView.hide();
        dragView = null;
        systemPropertyWrapper.setIsDragAndDropEnabled(false);
        systemPropertyWrapper = null;
        securityDataSource = null;
        return super.onUnbind(intent);
    }
}
