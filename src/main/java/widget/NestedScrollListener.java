package widget;

import androidx.core.widget.NestedScrollView;

/**
 * Receives the scroll changes of a NestedScrollView.
 */
public interface NestedScrollListener {
    void onNestedScrollChanged(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
