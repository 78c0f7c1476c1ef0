package drag;

import android.content.Context;
import android.view.LayoutInflater;

import com.samsung.android.mdx.telvitra.interactor.dragdrop.DragAndDropView;

import app.res.LayoutRes;

/**
 * Inflates the drag-and-drop view with the given context, which may be a display context.
 */
public final class DragAndDropProvider {

    public static DragAndDropView provideDragAndDropView(Context context) {
        return (DragAndDropView) LayoutInflater.from(context).inflate(LayoutRes.drag_and_drop_view, null);
    }
}
