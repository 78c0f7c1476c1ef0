/*
 * Decodes the two task-info transactions and passes them to TaskInfoManagerHandler. Code 1
 * registers a TaskStackCallback built from a strong binder, and code 2 sets a maximum comparison
 * count read as an int. Each call is answered with a no-exception status only.
 */
package app.multidisplay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TaskInfoManagerStub extends Binder implements IInterface {
    public TaskInfoManagerStub() {
        this.attachInterface(this, "com.samsung.android.mdx.telvitra.interactor.multidisplay.ITaskInfoManager");
    }

    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if(code >= 1 && code <= 0xFFFFFF) {
            data.enforceInterface("com.samsung.android.mdx.telvitra.interactor.multidisplay.ITaskInfoManager");
        }

        // Interface descriptor query
        if(code == 0x5F4E5446) {
            reply.writeString("com.samsung.android.mdx.telvitra.interactor.multidisplay.ITaskInfoManager");
            return true;
        }

        switch(code) {
            case 1: {
                TaskStackCallback cb = null;
                // A null binder leaves cb null, and null is still passed to registerCallback.
                // Otherwise asInterface yields either the local callback or a proxy for a remote
                // one.
                IBinder binder = data.readStrongBinder();
                if(binder != null) {
                    cb = (TaskStackCallback)TaskStackCallbackStub.asInterface(binder);
                }

                ((TaskInfoManagerHandler) this).registerCallback(cb);
                reply.writeNoException();
                return true;
            }
            case 2: {
                int maxNumComparison = data.readInt();
                ((TaskInfoManagerHandler) this).setMaxNumComparison(maxNumComparison);
                reply.writeNoException();
                return true;
            }
        }

        return super.onTransact(code, data, reply, flags);
    }
}
