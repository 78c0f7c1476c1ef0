/*
 * Sends multi-display event notifications to a remote callback object by packing each event into a
 * Parcel and firing it as a one-way Binder transaction. Each method writes the callback interface
 * token, then its arguments in a fixed order. It then calls transact with its own code, numbered 1
 * to 16, and no reply Parcel. The receiving stub must use the same codes and the same argument
 * order. The remote field must be set before any method is called.
 */
package app.multidisplay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import clipboard.RoutineActions;
import app.container.AppExecutionContainer;
import model.CloseReason;
import model.TemperatureState;

/**
 * Because every send is one-way, each method returns once the transaction is handed to the binder
 * driver and learns nothing of what the receiver does with it.
 */
public final class MultiDisplayCallbackProxy implements MultiDisplayCallback {
  /**
   * The target binder for every transaction, and the value asBinder returns. It is public and
   * assigned from outside. If it is null, each method throws NullPointerException at transact,
   * after its Parcel has already been obtained.
   */
  public IBinder remote;

  @Override
  public IBinder asBinder() {
    return remote;
  }

  @Override
  public void onOrientationChanged(String appId, int orientation) throws RemoteException {
    // Parcels come from a shared pool through obtain, so the finally block must recycle each one,
    // even when transact throws.
    Parcel data = Parcel.obtain();
    try {
      // The token must come first, because the receiving side checks it before reading any
      // argument.
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      data.writeString(appId);
      data.writeInt(orientation);
      // FLAG_ONEWAY with a null reply means the call does not wait for the receiver, and
      // exceptions thrown on that side are not reported back. A dead remote binder can still raise
      // RemoteException here.
      remote.transact(1, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void onApplicationTerminated(String containerId, CloseReason reason) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      data.writeString(containerId);
      // Parcelable arguments go through RoutineActions.writeNullableParcelable, so a null reason
      // is allowed; the receiver must read it with the matching nullable helper.
      RoutineActions.writeNullableParcelable(data, reason);
      remote.transact(2, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void onApplicationPlayed(String containerId, int displayId) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      data.writeString(containerId);
      data.writeInt(displayId);
      remote.transact(3, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void onSecureAppLaunched(String containerId) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      data.writeString(containerId);
      remote.transact(4, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void onSecureAppRemoved(String containerId) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      data.writeString(containerId);
      remote.transact(5, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void onContainerCreated(AppExecutionContainer container) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      // A null container is accepted here and written through the same nullable helper.
      RoutineActions.writeNullableParcelable(data, container);
      remote.transact(6, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void onContainerClosed(AppExecutionContainer container, CloseReason reason) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      RoutineActions.writeNullableParcelable(data, container);
      RoutineActions.writeNullableParcelable(data, reason);
      remote.transact(7, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  /**
   * Eight arguments go out in a fixed order: three nullable parcelables, then five ints, with
   * isBackTask encoded as one of them.
   */
  @Override
  public void onStartActivityIntercepted(Intent intent, Bundle options, ActivityInfo aInfo, int intervalFromLastAppExecution, boolean isBackTask, int taskId, int prevDisplayId, int callingUserId) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      RoutineActions.writeNullableParcelable(data, intent);
      RoutineActions.writeNullableParcelable(data, options);
      RoutineActions.writeNullableParcelable(data, aInfo);
      data.writeInt(intervalFromLastAppExecution);
      // Booleans are encoded as int 1 or 0, here and in the lock and memory callbacks.
      data.writeInt(isBackTask ? 1 : 0);
      data.writeInt(taskId);
      data.writeInt(prevDisplayId);
      data.writeInt(callingUserId);
      remote.transact(8, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void onDeviceLockStateChanged(boolean lock) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      data.writeInt(lock ? 1 : 0);
      remote.transact(9, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void onMaxContainersChanged() throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      // Codes 10 and 11 carry only the token, because the code alone identifies the event.
      remote.transact(10, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void onLowMemoryDetected() throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      remote.transact(11, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void onMemoryStateChanged(boolean low) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      data.writeInt(low ? 1 : 0);
      remote.transact(12, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void onTemperatureStateChanged(TemperatureState temperatureState) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      RoutineActions.writeNullableParcelable(data, temperatureState);
      remote.transact(13, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void onTemperatureChanged(float temperature) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      // The temperature is sent as a raw float, unlike onTemperatureStateChanged, which sends a
      // parcelable state object under code 13.
      data.writeFloat(temperature);
      remote.transact(14, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void onGamePlayed(int displayId) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      data.writeInt(displayId);
      remote.transact(15, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void onTaskIdUpdated(String containerId, int newTaskId) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.samsung.android.mdx.telvitra.interactor.multidisplay.IMultiDisplayCallback");
      data.writeString(containerId);
      data.writeInt(newTaskId);
      // Code 16 is the highest used here, so a new callback method needs an unused code on both
      // the sending and receiving sides.
      remote.transact(16, data, null /* reply */, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }
}
