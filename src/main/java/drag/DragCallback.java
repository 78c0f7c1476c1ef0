package drag;

import android.os.IInterface;

/**
 * Binder interface of a client that receives the drag events of a display.
 */
public interface DragCallback extends IInterface {
}
