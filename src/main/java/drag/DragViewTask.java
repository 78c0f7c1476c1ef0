package drag;

import android.view.MotionEvent;

import com.samsung.android.mdx.telvitra.interactor.dragdrop.DragAndDropView;

import logging.Logger2;

/**
 * One step of the drag view, posted to the main handler. The code picks the step:
 * 0 attach the view with the pass-through params, 6 switch to the touchable start-drag params,
 * 4 switch to the force-drop params, 5 inject a MOVE at the last touch point, 1 inject a DOWN
 * there, 2 remove the view, 3 restore the pass-through params.
 */
public final class DragViewTask implements Runnable {
    private static final String TAG = "DragAndDropView";
    public final DragAndDropView view;
    public final int code;

    public DragViewTask(DragAndDropView view, int code) {
        this.view = view;
        this.code = code;
    }

    @Override
    public void run() {
        DragAndDropView dragView = this.view;
        switch (code) {
            case 0:
                DragAndDropView.applyDispatchDragLayout(dragView);
                return;
            case 1:
                Logger2.i(TAG, "inject ACTION_DOWN");
                inject(MotionEvent.ACTION_DOWN);
                return;
            case 2:
                try {
                    dragView.windowManager.removeView(dragView);
                } catch (RuntimeException e) {
                    Logger2.e(TAG, e.toString());
                }
                return;
            case 3:
                dragView.restoreLayoutParams();
                return;
            case 4:
                try {
                    dragView.windowManager.updateViewLayout(dragView, dragView.getForceDropLayoutParams());
                } catch (Throwable e) {
                    Logger2.e(TAG, e.toString());
                }
                return;
            case 5:
                // Only a MOVE passes the injector while injection is blocked by forceDrop.
                Logger2.i(TAG, "inject ACTION_MOVE");
                inject(MotionEvent.ACTION_MOVE);
                return;
            case 6:
                DragAndDropView.applyStartDragLayout(dragView);
                return;
            default:
                return;
        }
    }

    private void inject(int action) {
        DragAndDropView.getInputInjectorManager(view).inject(view.obtainTouchEvent(action),
                MotionEvent.TOOL_TYPE_FINGER, view.displayId, false);
    }
}
