/*
 * Receives Binder transactions for the multi-display callback and turns each one into a call on
 * the MultiDisplayCallback methods that a subclass implements. onTransact checks the interface
 * token, answers the descriptor query, reads arguments from the Parcel in the exact order the
 * sender wrote them, and dispatches by transaction code. asInterface goes the other way: for any
 * IBinder it returns the local object when that object lives in this process, otherwise a proxy
 * wrapping the binder.
 */
package app.multidisplay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.container.AppExecutionContainer;
import clipboard.RoutineActions;
import model.CloseReason;
import model.TemperatureState;

public abstract class MultiDisplayCallbackStub extends Binder implements MultiDisplayCallback {
    public MultiDisplayCallbackStub() {
        // Registering this object under the descriptor lets queryLocalInterface in asInterface
        // return it directly to same-process callers instead of wrapping it in a proxy.
        this.attachInterface(this, "com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
    }

    public static MultiDisplayCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A match here means the binder is a local object attached under the same descriptor, so
        // its calls need no parceling.
        IInterface local = binder.queryLocalInterface("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
        if (local instanceof MultiDisplayCallback) {
            return (MultiDisplayCallback) local;
        }
        // Any other binder lives in another process, so a new proxy wraps it. Nothing is cached,
        // so each call returns a fresh wrapper.
        MultiDisplayCallbackProxy proxy = new MultiDisplayCallbackProxy();
        proxy.remote = binder;
        return proxy;
    }

    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only codes 1 through 0xFFFFFF have their interface token checked. enforceInterface
        // throws SecurityException when the token differs, so a mismatched caller never reaches
        // the dispatch below.
        if(code >= 1 && code <= 0xFFFFFF) {
            data.enforceInterface("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
        }

        // Interface descriptor query
        if(code == 0x5F4E5446) {
            reply.writeString("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
            return true;
        }

        // No case writes to reply, so the sender gets neither an exception status nor a result
        // back. Each case returns true to mark its code as handled.
        switch(code) {
            case 1: {
                String content = data.readString();
                int status = data.readInt();
                this.onOrientationChanged(content, status);
                return true;
            }
            case 2: {
                String content = data.readString();
                CloseReason reason = (CloseReason) RoutineActions.readNullableParcelable(data, CloseReason.CREATOR);
                this.onApplicationTerminated(content, reason);
                return true;
            }
            case 3: {
                String content = data.readString();
                int status = data.readInt();
                this.onApplicationPlayed(content, status);
                return true;
            }
            case 4: {
                String content = data.readString();
                this.onSecureAppLaunched(content);
                return true;
            }
            case 5: {
                String content = data.readString();
                this.onSecureAppRemoved(content);
                return true;
            }
            case 6: {
                AppExecutionContainer container = (AppExecutionContainer) RoutineActions.readNullableParcelable(data, AppExecutionContainer.CREATOR);
                this.onContainerCreated(container);
                return true;
            }
            case 7: {
                // The container is read before the reason, so the sender must write them in that
                // order. Parcel reads are positional, and swapping the two would misparse both.
                AppExecutionContainer container = (AppExecutionContainer) RoutineActions.readNullableParcelable(data, AppExecutionContainer.CREATOR);
                CloseReason reason = (CloseReason) RoutineActions.readNullableParcelable(data, CloseReason.CREATOR);
                this.onContainerClosed(container, reason);
                return true;
            }
            case 8: {
                Intent intent = (Intent) RoutineActions.readNullableParcelable(data, Intent.CREATOR);
                Bundle options = (Bundle) RoutineActions.readNullableParcelable(data, Bundle.CREATOR);
                ActivityInfo activityInfo = (ActivityInfo) RoutineActions.readNullableParcelable(data, ActivityInfo.CREATOR);
                int userId = data.readInt();
                // Booleans travel as ints and any nonzero value becomes true. For example, 1 and 2
                // both give true, and only 0 gives false.
                boolean isSubMainDisplay = data.readInt() != 0;
                int id = data.readInt();
                int subDisplayId = data.readInt();
                int Ids = data.readInt();
                this.onStartActivityIntercepted(intent, options, activityInfo, userId, isSubMainDisplay, id, subDisplayId, Ids);
                return true;
            }
            case 9: {
                boolean isLocked = data.readInt() != 0;
                this.onDeviceLockStateChanged(isLocked);
                return true;
            }
            case 10: {
                this.onMaxContainersChanged();
                return true;
            }
            case 11: {
                this.onLowMemoryDetected();
                return true;
            }
            case 12: {
                boolean priority = data.readInt() != 0;
                this.onMemoryStateChanged(priority);
                return true;
            }
            case 13: {
                TemperatureState state = (TemperatureState) RoutineActions.readNullableParcelable(data, TemperatureState.CREATOR);
                this.onTemperatureStateChanged(state);
                return true;
            }
            case 14: { // onTemperatureChanged
                // The sender must use writeFloat for this value, because Parcel reads carry no
                // type tags.
                float value = data.readFloat();
                this.onTemperatureChanged(value);
                return true;
            }
            case 15: {
                // Passed on without the nonzero test applied to the other flags, so the callee
                // sees whatever int was sent.
                int gamePlaying = data.readInt();
                this.onGamePlayed(gamePlaying);
                return true;
            }
            case 16: { // onTaskIdUpdated
                String content = data.readString();
                int taskId = data.readInt();
                this.onTaskIdUpdated(content, taskId);
                return true;
            }
        }

        // Codes not matched above fall back to Binder's default onTransact.
        return super.onTransact(code, data, reply, flags);
    }
}
