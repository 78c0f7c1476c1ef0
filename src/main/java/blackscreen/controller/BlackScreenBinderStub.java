/*
 * Decodes incoming binder transactions for the black screen service interface and forwards them to
 * the BlackScreenBinder subclass. Transaction 1 carries one int flag for setBlackScreenState and
 * transaction 2 carries two int flags for setBlackScreenLockMode. Any other code goes to the
 * default Binder handling.
 */
package blackscreen.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BlackScreenBinderStub extends Binder implements IInterface {
    public BlackScreenBinderStub() {
        attachInterface(this, "com.samsung.android.mdx.telvitra.interactor.blackscreen.IBlackScreenControllerService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean enabled;
        // Codes in the user call range, FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION, must
        // carry the interface token, or enforceInterface throws.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.samsung.android.mdx.telvitra.interactor.blackscreen.IBlackScreenControllerService");
        }
        // This code matches Binder's INTERFACE_TRANSACTION, and the reply holds only the
        // descriptor string.
        if (code == 1598968902) {
            reply.writeString("com.samsung.android.mdx.telvitra.interactor.blackscreen.IBlackScreenControllerService");
            return true;
        }
        switch (code) {
            case 1:
                boolean state = data.readInt() != 0;
                ((BlackScreenBinder) this).setBlackScreenState(state);
                return true;
            case 2:
                // Any non-zero int reads as true, so the ints 1 then 0 give enabled true and
                // lockMode false.
                boolean lockMode = true;
                enabled = data.readInt() != 0;
                if (data.readInt() == 0) {
                    lockMode = false;
                }
                ((BlackScreenBinder) this).setBlackScreenLockMode(enabled, lockMode);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
