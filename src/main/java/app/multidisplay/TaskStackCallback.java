package app.multidisplay;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The task-stack callback binder interface (descriptor
 * com.samsung.android.mdx.telvitra.interactor.multidisplay.ITaskStackCallback), code 1.
 */
public interface TaskStackCallback extends IInterface {
    void onTaskStackChanged() throws RemoteException;
}
