package drag;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.samsung.android.mdx.telvitra.interactor.dragdrop.DragAndDropView;

/**
 * Posted instead of DragViewTask 1 while the soft keyboard is shown: it hides the keyboard and
 * then injects the ACTION_DOWN that starts the drag.
 */
public final class SoftInputShownTask implements Runnable {
    public final DragAndDropView view;

    public SoftInputShownTask(DragAndDropView view) {
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        new DragViewTask(view, 1).run();
    }
}
