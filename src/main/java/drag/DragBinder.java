package drag;

import android.content.ClipData;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import clipboard.RoutineActions;

import com.samsung.android.mdx.telvitra.interactor.dragdrop.DragAndDropService;
import com.samsung.android.mdx.telvitra.interactor.dragdrop.DragAndDropView;

import logging.Logger2;

/**
 * The binder DragAndDropService hands to its client. Each call is passed on to the service's drag
 * view only when the caller passes the signature check; other callers are dropped with a log line.
 * The calls that wait for a drag state block the calling (binder) thread, not the main thread.
 * Codes 1 to 6 are the calls below in their order.
 */
public final class DragBinder extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.samsung.android.mdx.telvitra.interactor.dragdrop.IDragAndDropService";
    private static final String TAG = "DragAndDropService";
    public final DragAndDropService service;

    public DragBinder(DragAndDropService service) {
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
                startDrag(RoutineActions.readNullableParcelable(data, ClipData.CREATOR));
                break;
            case 2:
                forceDrop();
                break;
            case 3:
                cancelDrag();
                break;
            case 4:
                registerDragCallback(data.readStrongBinder());
                break;
            case 5:
                setTargetPkgName(data.readString());
                break;
            case 6:
                setTargetDisplayId(data.readInt());
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        return true;
    }

    /**
     * The drag view of the current binding, or null when the caller is refused or nothing is bound.
     */
    private DragAndDropView checkedView() {
        DragAndDropService dragService = this.service;
        if (dragService.securityDataSource == null
                || !dragService.securityDataSource.checkValidCallerBySignature(dragService.getApplicationContext())) {
            Logger2.e(TAG, "dragAndDrop: Caller is not valid");
            return null;
        }
        return dragService.dragView;
    }

    public void startDrag(ClipData clipData) {
        DragAndDropView view = checkedView();
        if (view != null) {
            view.startDrag(clipData);
        }
    }

    public void forceDrop() {
        DragAndDropView view = checkedView();
        if (view != null) {
            view.forceDrop();
        }
    }

    public void cancelDrag() {
        DragAndDropView view = checkedView();
        if (view != null) {
            view.cancelDrag();
        }
    }

    public void registerDragCallback(IBinder callback) {
        DragAndDropView view = checkedView();
        if (view != null) {
            view.registerDragCallback(DragCallbackStub.asInterface(callback));
        }
    }

    public void setTargetPkgName(String packageName) {
        DragAndDropView view = checkedView();
        if (view != null) {
            view.setTargetPkgName(packageName);
        }
    }

    public void setTargetDisplayId(int displayId) {
        DragAndDropView view = checkedView();
        if (view != null) {
            view.setTargetDisplayId(displayId);
        }
    }
}
