package app.interactor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.InputEvent;

import clipboard.RoutineActions;

import com.samsung.android.mdx.telvitra.interactor.InputInjectorService;
import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;

import logging.Logger2;

/**
 * The binder InputInjectorService hands out. A caller that passes the signature check becomes a
 * connected peer: enabling turns injection on (properties, listeners, cover, screen held), events
 * are injected into the display the caller names, and disabling drops the peer and switches
 * injection off once no peer is left. Refused callers are dropped with a log line. Codes 1 to 3
 * are enable, inject and disable.
 */
public final class InputInjectorImpl extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.samsung.android.mdx.telvitra.interactor.IInputInjectorService";
    private static final String TAG = "InputInjectorService";
    public final InputInjectorService service;

    public InputInjectorImpl(InputInjectorService service) {
        this.service = service;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(DESCRIPTOR);
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        switch (code) {
            case 1:
                enableInputInjector();
                break;
            // Layout: the event (nullable), then mode and displayId as ints and fromFlowManager
            // as an int, nonzero meaning true.
            case 2: {
                InputEvent event = RoutineActions.readNullableParcelable(data, InputEvent.CREATOR);
                int mode = data.readInt();
                int displayId = data.readInt();
                injectInputEvent(event, mode, displayId, data.readInt() != 0);
                break;
            }
            case 3:
                disableInputInjector();
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        return true;
    }

    private boolean isValidCaller() {
        if (!service.connectedPeers.checkValidCallerBySignature(InputInjectorService.getContext(service))) {
            Logger2.e(TAG, "inputInjector: Caller is not valid");
            return false;
        }
        return true;
    }

    public void enableInputInjector() {
        InputInjectorService s = this.service;
        if (!isValidCaller() || s.inputInjectorManager == null) {
            return;
        }
        Logger2.i(TAG, "enableInputInjector: in");
        s.propertyWrapper.setInputInjectorProperty(true);
        s.propertyWrapper.setSoftInputVisibleState(false);
        s.propertyWrapper.setIsMirroringEnabled(true);
        s.propertyWrapper.turnOffOneHandedMode();
        s.inputInjectorManager.setRedirectedInputMode(false);
        s.inputInjectorManager.startInject();

        if (!s.isListenerRegister) {
            s.systemDataSource.registerDeviceShutdownListener(() -> {
                Logger2.i(TAG, "onShutdown");
                s.connectedPeers.clear();
                s.disableInjector();
            });
            s.foldStateListener = new FoldStateListener(s, 0);
            s.systemDataSource.registerFoldStateChangeListener(s.foldStateListener);
            s.systemDataSource.registerScreenStateReceiver();
            s.systemDataSource.registerDeviceLockStateListener(s.deviceLockListener);
            s.isListenerRegister = true;
        }
        s.inputInjectorManager.setIsDeviceLocked(s.systemDataSource.isDeviceLocked());

        if (s.accessibilityListener == null) {
            s.accessibilityListener = new AccessibilityCallback(s);
            s.accessibilityDataSource.addAccessibilityListener(s.accessibilityListener);
        }
        s.inputInjectorManager.setIsScreenReaderEnabled(s.accessibilityDataSource.isScreenReaderEnabled());

        s.coverDataSource.disableCoverManager(true);
        s.screenLock.holdScreen(InputInjectorService.getContext(s));
        s.isInjecting = true;
    }

    /**
     * Injects a touch, mouse or key event into the given display. mode is the injection sync mode;
     * fromFlowManager turns mouse events into finger touches.
     */
    public void injectInputEvent(InputEvent event, int mode, int displayId, boolean fromFlowManager) {
        InputInjectorManager manager = service.inputInjectorManager;
        if (!isValidCaller() || manager == null) {
            return;
        }
        manager.inject(event, mode, displayId, fromFlowManager);
        InputInjectorService.handleInputEvent(service, event);
    }

    public void disableInputInjector() {
        if (!isValidCaller()) {
            return;
        }
        Logger2.i(TAG, "disableInputInjector: in");
        service.connectedPeers.remove(Binder.getCallingUid());
        service.disableInjector();
    }
}
