/*
 * Declares the sixteen callback methods that MultiDisplayCallbackStub decodes from incoming Binder
 * transactions, one per transaction code from 1 to 16 in declaration order. Every method may throw
 * RemoteException, so the same type serves both a local implementation and a proxy wrapping a
 * remote binder.
 */
package app.multidisplay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import app.container.AppExecutionContainer;
import model.CloseReason;
import model.TemperatureState;

public interface MultiDisplayCallback extends IInterface {
    void onOrientationChanged(String content, int status) throws RemoteException;

    void onApplicationTerminated(String content, CloseReason reason) throws RemoteException;

    void onApplicationPlayed(String content, int status) throws RemoteException;

    void onSecureAppLaunched(String content) throws RemoteException;

    void onSecureAppRemoved(String content) throws RemoteException;

    void onContainerCreated(AppExecutionContainer container) throws RemoteException;

    void onContainerClosed(AppExecutionContainer container, CloseReason reason) throws RemoteException;

    /**
     * Arguments arrive on the wire in this order: three parcelables, userId, the boolean sent as
     * an int, then three more ints. Reordering these parameters means changing the stub's reads to
     * match.
     */
    void onStartActivityIntercepted(Intent intent, Bundle options, ActivityInfo activityInfo, int userId, boolean isSubMainDisplay, int id, int subDisplayId, int Ids) throws RemoteException;

    void onDeviceLockStateChanged(boolean isLocked) throws RemoteException;

    void onMaxContainersChanged() throws RemoteException;

    void onLowMemoryDetected() throws RemoteException;

    void onMemoryStateChanged(boolean priority) throws RemoteException;

    void onTemperatureStateChanged(TemperatureState state) throws RemoteException;

    void onTemperatureChanged(float temperatureCelsius) throws RemoteException;

    /**
     * isGamePlaying is handed over as the raw int, without the nonzero-to-boolean step used for
     * the lock and memory flags.
     */
    void onGamePlayed(int isGamePlaying) throws RemoteException;

    void onTaskIdUpdated(String packageName, int taskId) throws RemoteException;
}
