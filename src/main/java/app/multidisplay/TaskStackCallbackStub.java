/*
 * Turns an IBinder into a TaskStackCallback. A null binder gives null. A binder whose local
 * interface under the callback descriptor is a TaskStackCallback is returned as is, and any other
 * binder is wrapped in a new TaskStackCallbackProxy.
 */
package app.multidisplay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class TaskStackCallbackStub extends Binder implements TaskStackCallback {
    public TaskStackCallbackStub() {
    }

    public static TaskStackCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.samsung.android.mdx.telvitra.interactor.multidisplay.ITaskStackCallback");
        if (local instanceof TaskStackCallback) {
            return (TaskStackCallback) local;
        }
        TaskStackCallbackProxy proxy = new TaskStackCallbackProxy();
        proxy.remote = binder;
        return proxy;
    }
}
