package drag;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

/**
 * Drag shadow drawn from an ImageView that was measured and laid out by hand. The shadow has the
 * image's measured size, and the touch point is its centre.
 */
public final class ImageDragShadowBuilder extends View.DragShadowBuilder {
    public final ImageView imageView;

    public ImageDragShadowBuilder(View view, ImageView imageView) {
        super(view);
        this.imageView = imageView;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        int width = imageView.getMeasuredWidth();
        int height = imageView.getMeasuredHeight();
        outShadowSize.set(width, height);
        outShadowTouchPoint.set(width / 2, height / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        imageView.draw(canvas);
    }
}
