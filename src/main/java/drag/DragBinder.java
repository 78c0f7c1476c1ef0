package drag;

import android.content.ClipData;
import android.os.Binder;
import android.os.IBinder;

import com.samsung.android.mdx.telvitra.interactor.dragdrop.DragAndDropService;
import com.samsung.android.mdx.telvitra.interactor.dragdrop.DragAndDropView;

import logging.Logger2;

/**
 * The binder DragAndDropService hands to its client. Each call is passed on to the service's drag
 * view only when the caller passes the signature check; other callers are dropped with a log line.
 * The calls that wait for a drag state block the calling (binder) thread, not the main thread.
 */
public final class DragBinder extends Binder {
    private static final String TAG = "DragAndDropService";
    public final DragAndDropService service;

    public DragBinder(DragAndDropService service) {
        this.service = service;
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
