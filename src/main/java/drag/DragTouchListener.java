package drag;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.mdx.telvitra.interactor.dragdrop.DragAndDropView;

import logging.Logger2;

/**
 * Set on the drag view while it holds focus for a drag. The first touch that reaches it (the
 * injected ACTION_DOWN) starts the global drag with the view's clip, and the listener then removes
 * itself.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final DragAndDropView view;

    public DragTouchListener(DragAndDropView view) {
        this.view = view;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        Logger2.i("DragAndDropView", "onTouch : startDragAndDrop, action = " + event.getAction());
        boolean started = v.startDragAndDrop(view.clipData, view.getShadowBuilder(), null, view.getDragFlags());
        Logger2.i("DragAndDropView", "startDragAndDrop result : " + started);
        v.setOnTouchListener(null);
        return true;
    }
}
